/*
 * Lazily yields the given view first, then all its descendants in depth-first pre-order.
 */
package app.ui.views

import android.view.View
import android.view.ViewGroup

class DescendantViewsBuilder(private val view: View) {
    fun build() = sequence {
        yield(view)

        if (view is ViewGroup) {
            yieldAll(ChildViewsBuilder(view).build())
        }
    }
}
