/*
 * A runnable whose only action is a short toast shown on the given activity.
 */
package app.common

import android.app.Activity
import android.widget.Toast

/**
 * Posted by [owner] while a reward video plays. Kind 5 reminds that only a video watched to the
 * end counts.
 */
class ActionRunnable(val owner: Any, private val kind: Int, private val activity: Activity) : Runnable {
    override fun run() {
        // Any other kind leaves run() with no effect.
        if (kind == 5) {
            Toast.makeText(activity, "请完整观看视频，看完才计入观看次数", Toast.LENGTH_SHORT).show()
        }
    }
}
