// Stand-in for the Kwad ad SDK's ad loader (the SDK is not served): the calls the app makes.
package com.kwad.sdk.api;

import java.util.List;

/**
 * Declares only two of the real loader's ad loads.
 */
public interface KsLoadManager {
    void loadInterstitialAd(KsScene scene, InterstitialAdListener listener);

    void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener);

    interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List adList);
    }

    interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List adList);

        void onRewardVideoAdLoad(List adList);
    }
}
