package app.home

import android.view.View
import android.view.ViewGroup
import N.J0_2
import N.x_2
import k0.j_2

class InsetsMarginListener(private val f: RecommendFragment) : x_2, j_2 {
    override fun onApplyWindowInsets(v: View, insets: J0_2): J0_2 {
        val layout = f.swipeRefresh
        val lp = layout.layoutParams as ViewGroup.MarginLayoutParams
        // Replaces any previous top margin with b of insets.a.h(1).
        lp.topMargin = insets.a.h(1).b
        layout.layoutParams = lp
        // Returned unconsumed, so other listeners still receive the same insets.
        return insets
    }
}
