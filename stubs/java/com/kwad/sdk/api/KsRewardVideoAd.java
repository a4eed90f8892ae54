// Stand-in for the Kwad ad SDK's reward video (the SDK is not served). Showing it reports the
// start of play at once; after VIDEO_MILLIS on the main looper it reports the end of play, the
// reward and the closing of the page, as if the video had been watched to the end.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class KsRewardVideoAd {
    public static final long VIDEO_MILLIS = 15_000;

    final long posId;
    private RewardAdInteractionListener listener;

    KsRewardVideoAd(long posId) {
        this.posId = posId;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        Log.i(KsAdSDK.TAG, "reward video " + posId + " shown on " + activity.getClass().getSimpleName());
        RewardAdInteractionListener watcher = listener;
        if (watcher == null) {
            return;
        }
        watcher.onVideoPlayStart();
        // Always ends after a fixed 15 seconds and never reports clicks, skips or errors; the real
        // SDK reports what happens in actual playback.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            watcher.onVideoPlayEnd();
            watcher.onRewardVerify();
            watcher.onPageDismiss();
        }, VIDEO_MILLIS);
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }
}
