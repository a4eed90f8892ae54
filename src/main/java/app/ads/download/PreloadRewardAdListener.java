package app.ads.download;

import android.util.Log;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.List;

/**
 * 预加载激励视频广告回调
 */
public final class PreloadRewardAdListener implements KsLoadManager.RewardVideoAdListener {
    @Override
    public final void onError(int code, String msg) {
        Log.e("lytest", "AdUtil loadCachedRewardVideoAd onError: code: " + code + ", msg: " + msg);
    }

    @Override
    public final void onRewardVideoResult(List adList) {
    }

    @Override
    public final void onRewardVideoAdLoad(List adList) {
        if (!(adList == null || adList.isEmpty())) {
            KsRewardVideoAd ad = (KsRewardVideoAd) adList.get(0);
            AdUtil.cachedRewardAd = ad;
        }
    }
}
