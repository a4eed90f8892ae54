// Stand-in for the Kwad ad SDK's interstitial ad (the SDK is not served): showing it shows
// nothing and only logs it.
package com.kwad.sdk.api;

import android.app.Activity;
import android.util.Log;

public final class KsInterstitialAd {
    final long posId;

    KsInterstitialAd(long posId) {
        this.posId = posId;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        // Only logs; the real SDK displays the ad over the activity.
        Log.i(KsAdSDK.TAG, "interstitial " + posId + " shown on " + activity.getClass().getSimpleName());
    }
}
