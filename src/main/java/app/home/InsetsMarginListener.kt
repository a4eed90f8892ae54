/*
 * Applies the status bar's height as the top margin of the fragment's swipe-refresh layout and
 * reruns the recommend request on pull-to-refresh. Both callbacks read the fragment, so its
 * swipeRefresh must already exist when insets are dispatched.
 */
package app.home

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class InsetsMarginListener(private val fragment: RecommendFragment) : OnApplyWindowInsetsListener,
    SwipeRefreshLayout.OnRefreshListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val layout = fragment.swipeRefresh
        val lp = layout.layoutParams as ViewGroup.MarginLayoutParams
        // Replaces any previous top margin with the status bar's height.
        lp.topMargin = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        // Reassigning the params makes the new margin take effect in the next layout pass.
        layout.layoutParams = lp
        return insets
    }

    /** Pull-to-refresh loads the list again. */
    override fun onRefresh() = fragment.requestRecommend()
}
