/*
 * Runs one of two reward steps for the main activity, chosen by kind.
 */
package app.ads.reward

import app.ads.download.AdUtil
import app.ads.download.DownloadUtil
import app.config.AppConfig
import com.ralritro.application.apk.activity.MainActivity

/**
 * Kind 1 downloads the configured target app ahead of time while the first video plays, unless
 * its file is there already; kind 0 shows the reward video again.
 */
internal class RewardRunnable(private val activity: MainActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Prefetching needs all three configured values, which stay empty until the
            // configuration has loaded. It is skipped once the complete APK exists, and any kind
            // other than 1 shows the video.
            1 -> if (AppConfig.targetAppId.isNotEmpty() && AppConfig.targetAppUrl.isNotEmpty() &&
                AppConfig.targetPackageName.isNotEmpty() && !DownloadUtil.getCpaFile().exists()
            ) {
                DownloadUtil.fetchDownloadUrl(false)
            }

            else -> AdUtil.showRewardVideo(activity, RewardAdListener(activity))
        }
    }
}
