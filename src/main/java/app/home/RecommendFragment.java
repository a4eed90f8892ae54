/*
 * A home tab that lists apps in a four-column grid with pull-to-refresh. onViewCreated registers
 * the fragment's @Subscribe methods with the EventHub, finding them by reflection once per class
 * and caching them in HandlerFinder.methodCache. onDestroyView removes those registrations, so
 * subscriptions last as long as the view. A DownloadCompletedEvent, delivered on the main thread,
 * reloads the list through requestRecommend, the same request that loadData makes.
 */
package app.home;

import org.greenrobot.eventbus.EventBusException;

import app.ui.adapter.ActionClickListener;
import app.ui.adapter.AppAdapter;
import events.DownloadCompletedEvent;
import common.AppGlobals;
import http.ResponseCallback;
import support.EventHub;
import support.HandlerFinder;
import support.HandlerMethod;
import support.MethodSearch;
import support.Registration;
import org.greenrobot.eventbus.Subscribe;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import com.ralritro.application.apk.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.android.AndroidDependenciesDetector;

public final class RecommendFragment extends HomeTabFragment {

    public final Lazy gsonLazy = LazyKt.lazy(HomeTabInitializers.recommendInitializer);

    /**
     * Both views are assigned in onViewCreated and are null before it runs.
     */
    public AppAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;

    @Override // app.home.HomeTabFragment
    public final int getLayoutId() { return R.layout.fragment_recommend; }

    @Override // app.home.HomeTabFragment
    public final void loadData() { requestRecommend(); }

    @Override // app.home.HomeTabFragment
    public final void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Register this fragment's @Subscribe methods with the event hub.
        EventHub eventBus = EventHub.getDefault();
        // The dependency check is done only when the Android SDK is detected.
        if (AndroidDependenciesDetector.isAndroidSDKAvailable()) {
            try {
                // Loading the Android components class fails when EventBus's Android part is missing.
                Class.forName("org.greenrobot.eventbus.android.AndroidComponentsImpl");
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("It looks like you are using EventBus on Android, make sure to add the \"eventbus\" Android library to your dependencies.");
            }
        }
        // Dereferencing methodFinder makes a null finder fail here with a NullPointerException.
        eventBus.methodFinder.getClass();
        Class<?> subscriberClass = RecommendFragment.class;
        // A cache hit skips the reflective search entirely; the cache is keyed by class, so it is
        // shared by all instances.
        List<HandlerMethod> list = HandlerFinder.methodCache.get(subscriberClass);
        if (list == null) {
            MethodSearch finder = HandlerFinder.prepareFindState();
            finder.clazz = subscriberClass;
            finder.skipSuperClasses = false;
            while (finder.clazz != null) {
                Method[] declaredMethods;
                try {
                    declaredMethods = finder.clazz.getDeclaredMethods();
                } catch (Throwable error) {
                    try {
                        // getMethods already includes inherited public methods, so the superclass
                        // walk is switched off to avoid finding them twice.
                        declaredMethods = finder.clazz.getMethods();
                        finder.skipSuperClasses = true;
                    } catch (LinkageError linkageError) {
                        throw new EventBusException(Intrinsics.stringPlus("Could not inspect methods of " + finder.clazz.getName(), ". Please make this class visible to EventBus annotation processor to avoid reflection."), linkageError);
                    }
                }
                for (Method method : declaredMethods) {
                    int modifiers = method.getModifiers();
                    // Qualifying methods are public, pass the modifier mask, take exactly one
                    // parameter and carry @Subscribe; that parameter's type is the event type.
                    if ((modifiers & Modifier.PUBLIC) != 0 && (modifiers & 5192) == 0) {
                        Class<?>[] parameterTypes = method.getParameterTypes();
                        if (parameterTypes.length == 1) {
                            Subscribe subscribe = method.getAnnotation(Subscribe.class);
                            if (subscribe != null) {
                                Class<?> eventType = parameterTypes[0];
                                // The first method for an event type is stored as a Method. For a
                                // second method, the stored one is rechecked with checkAdd
                                // (throwing if rejected), then the finder itself replaces it as a
                                // marker. From the third method on, only checkAdd for the new
                                // method runs.
                                Object previous = finder.methodsByEventType.put(eventType, method);
                                boolean shouldAdd;
                                if (previous == null) {
                                    shouldAdd = true;
                                } else {
                                    if (previous instanceof Method) {
                                        if (!finder.checkAdd((Method) previous, eventType)) {
                                            throw new IllegalStateException();
                                        }
                                        finder.methodsByEventType.put(eventType, finder);
                                    }
                                    shouldAdd = finder.checkAdd(method, eventType);
                                }
                                if (shouldAdd) {
                                    finder.foundMethods.add(new HandlerMethod(method, eventType, subscribe.threadMode(), subscribe.priority(), subscribe.sticky()));
                                }
                            }
                        }
                    }
                }
                // The walk stops at the first class from java., javax., android. or androidx., so
                // getSuperclass is never called on Object.
                if (!finder.skipSuperClasses) {
                    Class<?> superclass = finder.clazz.getSuperclass();
                    finder.clazz = superclass;
                    String name = superclass.getName();
                    if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.") || name.startsWith("androidx.")) {
                        finder.clazz = null;
                    }
                } else {
                    finder.clazz = null;
                }
            }
            ArrayList found = HandlerFinder.getMethodsAndRelease(finder);
            list = found;
            // An empty result throws, so empty lists are never cached.
            if (found.isEmpty()) {
                throw new EventBusException("Subscriber " + String.valueOf(RecommendFragment.class) + " and its super classes have no public methods with the @Subscribe annotation");
            }
            HandlerFinder.methodCache.put(subscriberClass, list);
        }

        // Subscribing holds the hub's lock, the same lock onDestroyView takes while unsubscribing.
        synchronized (eventBus) {
            for (HandlerMethod handlerMethod : list) {
                eventBus.subscribe(this, handlerMethod);
            }
        }
        // The root view must be the SwipeRefreshLayout, and the rv grid is looked up inside it.
        this.swipeRefresh = (SwipeRefreshLayout) view;
        swipeRefresh.setColorSchemeResources(R.color.accent);
        RecyclerView recyclerView = view.findViewById(R.id.rv);
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(this.adapter = new AppAdapter());
        InsetsMarginListener recommendListener = new InsetsMarginListener(this);
        ViewCompat.setOnApplyWindowInsetsListener(swipeRefresh, recommendListener);
        // A separate InsetsMarginListener instance handles the swipe-to-refresh gesture.
        swipeRefresh.setOnRefreshListener(new InsetsMarginListener(this));
        view.findViewById(R.id.back_to_top).setOnClickListener(new ActionClickListener(3, this));
    }

    public final void requestRecommend() {
        // Same endpoint as the feed tab but with type 14; the time parameter makes each URL
        // differ.
        new OkHttpClient().newCall(new Request.Builder().url(AppGlobals.apiBase() + "custominforecommend?version=11&time=" + System.currentTimeMillis() + "&type=" + 14).build()).enqueue(new ResponseCallback(12, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        // Unregister this fragment from the event hub.
        EventHub eventBus = EventHub.getDefault();
        synchronized (eventBus) {
            // A null list means this fragment is not registered, so only a warning is logged.
            List<Class<?>> eventTypes = (List<Class<?>>) eventBus.typesBySubscriber.get(this);
            if (eventTypes != null) {
                for (Class<?> eventType : eventTypes) {
                    List<Registration> registrations = (List<Registration>) eventBus.subscriptionsByEventType.get(eventType);
                    if (registrations != null) {
                        int i = 0;
                        int size = registrations.size();
                        // After removing at index i, both i and size step back so the element
                        // shifted into slot i is checked next. Example: [this, other] removes
                        // index 0, i returns to 0, size becomes 1, and other is then examined.
                        while (i < size) {
                            Registration subscription = registrations.get(i);
                            if (subscription.subscriber == this) {
                                // The registration is marked inactive before it leaves the list.
                                subscription.active = false;
                                registrations.remove(i);
                                i--;
                                size--;
                            }
                            i++;
                        }
                    }
                }
                // The subscriber's type list is dropped only after every matching registration is
                // removed.
                eventBus.typesBySubscriber.remove(this);
            } else {
                eventBus.logger.log(Level.WARNING, "Subscriber to unregister was not registered before: " + RecommendFragment.class);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(DownloadCompletedEvent downloadCompletedEvent) {
        Intrinsics.checkNotNullParameter(downloadCompletedEvent, "event");
        // Each completed download triggers a fresh request for the whole list.
        requestRecommend();
    }
}
