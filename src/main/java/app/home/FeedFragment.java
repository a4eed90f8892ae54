/*
 * A home tab that shows wallpapers in a two-column grid. loadData requests the recommendation list
 * with type 12 and hands the reply to a ResponseCallback, while onViewCreated wires the grid to a
 * lazily built adapter and applies window insets. On its first resume the fragment requests an
 * interstitial ad from the ad SDK's load manager.
 */
package app.home;

import app.ui.adapter.WallpaperAdapter;
import app.ui.insets.InsetMarginListener;
import app.ads.download.AdUtil;
import app.ads.download.InterstitialShowListener;
import common.AppGlobals;
import http.ResponseCallback;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralritro.application.apk.R;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class FeedFragment extends HomeTabFragment {

    public final Lazy gsonLazy = LazyKt.lazy(HomeTabInitializers.feedInitializer);
    /**
     * The adapter is built on first getValue, which onViewCreated triggers, and then reused for
     * the fragment's lifetime.
     */
    public final Lazy adapterLazy = LazyKt.lazy(new HomeTabLambda(this, 1));
    /**
     * Tracked per fragment instance, so a newly created fragment requests the ad again.
     */
    public boolean adShown;

    @Override // app.home.HomeTabFragment
    public final int getLayoutId() { return R.layout.fragment_feed; }

    @Override // app.home.HomeTabFragment
    public final void loadData() {
        // The URL carries the current time in milliseconds, so every request URL differs; enqueue
        // runs the call asynchronously and the callback receives the reply.
        new OkHttpClient().newCall(new Request.Builder().url(AppGlobals.apiBase() + "custominforecommend?version=11&time=" + System.currentTimeMillis() + "&type=" + 12).build()).enqueue(new ResponseCallback(13, this));
    }

    @Override // app.home.HomeTabFragment
    public final void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The layout's root view must be the RecyclerView itself, or this cast throws.
        RecyclerView recyclerView = (RecyclerView) view;
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter((WallpaperAdapter) this.adapterLazy.getValue());
        InsetMarginListener insetMarginListener = new InsetMarginListener(view, 3);
        ViewCompat.setOnApplyWindowInsetsListener(view, insetMarginListener);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        // The interstitial ad is requested only on the first resume.
        if (!adShown) {
            adShown = true;
            FragmentActivity requireActivity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
            KsLoadManager loadManager = KsAdSDK.getLoadManager();
            // With no load manager, no ad is requested, yet adShown is already true, so later
            // resumes do not retry.
            if (loadManager != null) {
                loadManager.loadInterstitialAd(new KsScene.Builder(AdUtil.interstitialPosId).build(), new InterstitialShowListener(requireActivity));
            }
        }
    }
}
