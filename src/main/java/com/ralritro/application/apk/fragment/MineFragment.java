/*
 * Binds nothing to its layout; its only work is in onResume. On the first resume while adShown is
 * false, it loads an interstitial through the ad SDK using AdUtil's interstitial position id.
 */
package com.ralritro.application.apk.fragment;

import android.view.View;

import app.ads.download.AdUtil;
import app.ads.download.InterstitialShowListener;
import app.home.BaseFragment;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.ralritro.application.apk.R;

/** The Mine tab: an empty page that shows one interstitial on its first resume. */
public final class MineFragment extends BaseFragment {
    /** Set on the first resume; a reward unlock clears it so the ad shows again. */
    public boolean adShown;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onViewCreated(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!adShown) {
            // The flag is set before loading, so a load failure or a later resume still counts as
            // shown.
            adShown = true;
            KsLoadManager loadManager = KsAdSDK.getLoadManager();
            // Without a load manager no ad is loaded, and adShown stays true.
            if (loadManager != null) {
                loadManager.loadInterstitialAd(new KsScene.Builder(AdUtil.interstitialPosId).build(),
                        new InterstitialShowListener(requireActivity()));
            }
        }
    }
}
