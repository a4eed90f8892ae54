// Stand-in for the Kwad ad SDK's entry point (the SDK is not served). No ads are fetched: every
// load answers one local ad, and showing one only logs it under the tag "KsAdSDK".
package com.kwad.sdk.api;

import android.content.Context;

import java.util.Collections;

public final class KsAdSDK {
    static final String TAG = "KsAdSDK";
    private static KsLoadManager loadManager;

    /** Until init, getLoadManager() answers null and no ad is requested. */
    public static void init(Context context) {
        // Loads answer at once, on the calling thread, with one ad; the real SDK fetches ads over
        // the network first.
        loadManager = new KsLoadManager() {
            @Override
            public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
                listener.onRequestResult(1);
                listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd(scene.posId)));
            }

            @Override
            public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
                listener.onRewardVideoResult(Collections.emptyList());
                listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd(scene.posId)));
            }
        };
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
