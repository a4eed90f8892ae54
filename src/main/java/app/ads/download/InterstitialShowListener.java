package app.ads.download;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

/**
 * 插屏广告加载回调，加载成功后直接展示
 */
public final class InterstitialShowListener implements KsLoadManager.InterstitialAdListener {
    public final Activity activity;

    public InterstitialShowListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String msg) {
        Log.e("lytest", "AdUtil loadInterstitialAd onError: code: " + code + ", msg: " + msg);
    }

    @Override
    public final void onRequestResult(int adNumber) {
    }

    @Override
    public final void onInterstitialAdLoad(List adList) {
        if (adList == null || adList.isEmpty())
            return;
        KsInterstitialAd ad = (KsInterstitialAd) adList.get(0);
        KsVideoPlayConfig config =
                new KsVideoPlayConfig.Builder().videoSoundEnable(true).showLandscape(false).build();
        ad.showInterstitialAd(activity, config);
    }
}
