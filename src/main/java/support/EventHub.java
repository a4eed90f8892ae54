/*
 * Keeps two indexes: subscriptions by event class, used for delivery, and the event classes each
 * subscriber registered. post queues the event on the current thread's state and drains the queue
 * in order unless that thread is already posting. An event posted from inside a handler is
 * therefore delivered after the current one finishes. Delivery matches the event's exact class
 * only, not its superclasses.
 */
package support;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import util.LocalValueFactory;

/**
 * The app's event bus. Subscribers register their handlers one by one; a posted event reaches
 * every handler of its class, MAIN handlers on the main looper and all others on the posting
 * thread.
 */
public final class EventHub {
    /**
     * volatile with double-checked locking creates one instance even when threads race, and
     * readers see it fully built.
     */
    private static volatile EventHub defaultInstance;

    public final HandlerFinder methodFinder = new HandlerFinder();
    public final Map<Object, List<Class<?>>> typesBySubscriber = new HashMap<>();
    public final Map<Class<?>, CopyOnWriteArrayList<Registration>> subscriptionsByEventType = new HashMap<>();
    public final Logger logger = Logger.getLogger("EventHub");
    /**
     * Each thread gets its own PostingState, so queues and flags are never shared between threads.
     */
    private final ThreadLocal<Object> postingState = new LocalValueFactory(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventHub getDefault() {
        if (defaultInstance == null) {
            synchronized (EventHub.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventHub();
                }
            }
        }
        return defaultInstance;
    }

    /** Called with the hub's lock held. Handlers of higher priority come first. */
    public void subscribe(Object subscriber, HandlerMethod handler) {
        CopyOnWriteArrayList<Registration> registrations =
                subscriptionsByEventType.computeIfAbsent(handler.eventType, type -> new CopyOnWriteArrayList<>());
        int index = 0;
        // This walks past every handler of equal or higher priority, so ties keep registration
        // order. With priorities 5, 0, 0, a new 0 goes to index 3 and a new 3 goes to index 1.
        while (index < registrations.size() && registrations.get(index).handler.priority >= handler.priority) {
            index++;
        }
        registrations.add(index, new Registration(subscriber, handler));
        // A subscriber with several handlers for one type gets that type listed more than once.
        typesBySubscriber.computeIfAbsent(subscriber, key -> new ArrayList<>()).add(handler.eventType);
    }

    public void post(Object event) {
        PostingState state = (PostingState) postingState.get();
        state.eventQueue.add(event);
        // A post made from inside a handler only queues its event; the outer loop delivers it.
        if (state.isPosting) {
            return;
        }
        // This is checked once per drain, when the outermost post starts.
        state.isMainThread = Looper.myLooper() == Looper.getMainLooper();
        state.isPosting = true;
        try {
            while (!state.eventQueue.isEmpty()) {
                // remove(0) takes events first in, first out.
                deliver(state.eventQueue.remove(0), state.isMainThread);
            }
        } finally {
            // finally resets the flags even when a handler throws, so the thread can post again.
            // Events still queued are delivered on that next post.
            state.isPosting = false;
            state.isMainThread = false;
        }
    }

    private void deliver(Object event, boolean onMainThread) {
        List<Registration> registrations;
        // The map is read under the hub's lock, the same lock subscribe is called with. The
        // copy-on-write list can then be iterated without the lock.
        synchronized (this) {
            registrations = subscriptionsByEventType.get(event.getClass());
        }
        if (registrations == null) {
            logger.fine("No subscribers registered for event " + event.getClass());
            return;
        }
        for (Registration registration : registrations) {
            // A MAIN handler posted from another thread runs later on the main looper. All other
            // handlers, and MAIN ones posted from the main thread, run at once.
            if (registration.handler.threadMode == ThreadMode.MAIN && !onMainThread) {
                mainHandler.post(() -> invoke(registration, event));
            } else {
                invoke(registration, event);
            }
        }
    }

    private void invoke(Registration registration, Object event) {
        // A handler unregistered after the event was queued for the main thread is skipped.
        if (!registration.active) {
            return;
        }
        try {
            registration.handler.method.invoke(registration.subscriber, event);
        } catch (InvocationTargetException e) {
            // The reflection wrapper is dropped so that the handler's own exception becomes the
            // cause. The throw ends delivery of this event on the thread it runs on.
            throw new EventBusException("Invoking subscriber failed: " + registration.handler.method, e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
