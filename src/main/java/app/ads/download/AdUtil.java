package app.ads.download;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

import kotlin.text.StringsKt;

import util.RandomHelper;

public abstract class AdUtil {
    public static long splashPosId = 6615000647L;
    public static long interstitialPosId = 6615000646L;
    public static long rewardPosId = 8951000531L;

    /**
     * 预先加载好的激励视频广告，
     * {@link #showRewardVideo} 会直接播放，无需再加载视频。
     */
    public static KsRewardVideoAd cachedRewardAd = null;

    /** 从逗号分隔的列表中随机选取仓位ID */
    public static final RandomHelper random = new RandomHelper();

    /**
     * 更新各仓位ID，每项为逗号分隔的列表，从中随机选取一个
     */
    public static void updatePosIds(String splash, String interstitial, String reward) {
        if (splash.length() > 0) {
            List parts = StringsKt.split(splash, new String[]{","}, false, 0);
            splashPosId = Long.parseLong((String) parts.get(random.nextRandomInt(parts.size())));
        }

        if (interstitial.length() > 0) {
            List parts = StringsKt.split(interstitial, new String[]{","}, false, 0);
            interstitialPosId = Long.parseLong((String) parts.get(random.nextRandomInt(parts.size())));
        }

        if (reward.length() > 0) {
            List parts = StringsKt.split(reward, new String[]{","}, false, 0);
            rewardPosId = Long.parseLong((String) parts.get(random.nextRandomInt(parts.size())));
        }
    }

    public static void showRewardVideo(Activity activity, KsRewardVideoAd.RewardAdInteractionListener
            interactionListener) {
        KsRewardVideoAd ad = cachedRewardAd;
        if (ad != null) {
            // 已经有预缓存的广告数据了，直接播放
            if (interactionListener != null) {
                ad.setRewardAdInteractionListener(interactionListener);
            }
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().
                    videoSoundEnable(true).
                    showLandscape(false).build();
            ad.showRewardVideoAd(activity, config);
            // 清空缓存
            cachedRewardAd = null;

            KsLoadManager loader = KsAdSDK.getLoadManager();
            KsScene scene = new KsScene.Builder(rewardPosId).screenOrientation(1).build();
            PreloadRewardAdListener listener=new PreloadRewardAdListener();// 重新加载缓存广告数据
            if (loader != null) {
                loader.loadRewardVideoAd(scene, listener);
            }
        }
        // 走下面常规的两步加载广告步骤
        else {
            KsLoadManager loader = KsAdSDK.getLoadManager();
            KsScene scene = new KsScene.Builder(rewardPosId).screenOrientation(1).build();
            RewardShowListener listener = new RewardShowListener(activity, interactionListener);// 加载完成后直接播放
            if (loader != null) {
                loader.loadRewardVideoAd(scene, listener);
            }
        }
    }
}
