package app.ads.download;

import android.app.Activity;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

/**
 * AdUtil#showRewardVideo 激励视频广告回调
 */
public final class RewardShowListener implements KsLoadManager.RewardVideoAdListener {
    public RewardShowListener(Activity activity, KsRewardVideoAd.RewardAdInteractionListener
            interactionListener) {
        this.activity = activity;
        this.interactionListener = interactionListener;
    }

    public final Activity activity;
    public final KsRewardVideoAd.RewardAdInteractionListener interactionListener;

    @Override
    public final void onError(int code, String msg) {
        Log.e("lytest", "AdUtil loadRewardVideoAd onError: code: " + code + ", msg: " + msg);
    }

    @Override
    public final void onRewardVideoResult(List adList) {
    }

    @Override
    public final void onRewardVideoAdLoad(List adList) {
        if (!(adList == null || adList.isEmpty())) {
            KsRewardVideoAd ad = (KsRewardVideoAd) adList.get(0);

            if (interactionListener != null) {
                ad.setRewardAdInteractionListener(interactionListener);
            }
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().videoSoundEnable(true)
                    .showLandscape(false).build();
            ad.showRewardVideoAd(activity, config);

            KsLoadManager loader = KsAdSDK.getLoadManager();
            KsScene scene = new KsScene.Builder(AdUtil.rewardPosId).screenOrientation(1).build();
            PreloadRewardAdListener listener=new PreloadRewardAdListener();// 重新加载缓存广告数据
            if (loader != null) {
                loader.loadRewardVideoAd(scene, listener);
            }
        }
    }
}
