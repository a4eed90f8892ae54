/*
 * Lazily walks a ViewGroup depth-first in pre-order, yielding every descendant but never the group
 * itself.
 */
package app.ui.views

import android.view.View
import android.view.ViewGroup

internal class ChildViewsBuilder(private val group: ViewGroup) {
    fun build(): Sequence<View> = sequence {
        for (childIndex in 0..<group.childCount) {
            val child = group.getChildAt(childIndex)
            yield(child)

            if (child is ViewGroup) {
                yieldAll(ChildViewsBuilder(child).build())
            }
        }
    }
}
