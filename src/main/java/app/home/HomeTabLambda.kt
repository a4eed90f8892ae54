package app.home

import app.ui.adapter.WallpaperAdapter
import com.ralritro.application.apk.activity.MainActivity

/** Kind 0 switches the main activity's tab; any other kind builds a wallpaper adapter doing the same on click. */
class HomeTabLambda(private val owner: FeedFragment, private val kind: Int) : Function0<Any?> {
    /**
     * Kind 0 switches tab immediately. Other kinds only switch when the adapter's click callback
     * runs.
     */
    override fun invoke(): Any? = when (kind) {
        // Throws when the fragment is detached.
        0 -> { (owner.requireActivity() as MainActivity).switchTab(); Unit }
        else -> WallpaperAdapter({ (owner.requireActivity() as MainActivity).switchTab() })
    }
}
