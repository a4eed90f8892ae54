/*
 * Applies window insets as margins to a fixed view and also offers onCommitContent, which turns
 * content committed by an input method into a ContentInfoCompat payload delivered to that view. In
 * onApplyWindowInsets, mode 1 sets the bottom margin from the navigation bars and every other mode
 * sets the top margin from the status bars. The insets are returned unchanged.
 */
package app.ui.insets

import androidx.core.view.ContentInfoCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.ViewGroup

/**
 * view is the view whose margins change and that receives content, which need not be the view the
 * listener is attached to.
 */
class InsetMarginListener(
    private val view: View,
    private val mode: Int
) : OnApplyWindowInsetsListener {

    fun onCommitContent(
        inputContentInfo: InputContentInfoCompat,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        var extras = opts
        // Flag 1 asks for a read permission grant on the content URI
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            // When the grant is requested, failing to obtain it logs and reports the content as
            // not handled instead of passing on an unreadable URI.
            try {
                inputContentInfo.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            // Copies opts into a new Bundle so the caller's bundle is left untouched, then stores
            // the unwrapped info under the extra key.
            val parcelable = inputContentInfo.unwrap() as Parcelable?
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val clip = ClipData(inputContentInfo.description, ClipData.Item(inputContentInfo.contentUri))
        val payload = ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
            .setLinkUri(inputContentInfo.linkUri)
            .setExtras(extras)
            .build()
        // performReceiveContent returns the part of the payload left unconsumed, so null, meaning
        // all of it was taken, maps to true.
        return ViewCompat.performReceiveContent(view, payload) == null
    }

    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {

        // The constructor's view, not the view parameter passed in by the framework.
        val target = this.view
        when (mode) {
            1 -> {
                val navigationBars =
                    insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
                // Throws ClassCastException if the view's layout params lack margins.
                val lp = target.layoutParams as ViewGroup.MarginLayoutParams
                lp.bottomMargin = navigationBars.bottom
                // Reassigning the params is what makes the view lay out again with the new margin.
                target.layoutParams = lp
            }

            2 -> {
                val statusBars =
                    insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
                val lp = target.layoutParams as ViewGroup.MarginLayoutParams
                lp.topMargin = statusBars.top
                target.layoutParams = lp

            }

            else -> {
                val statusBars =
                    insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
                val lp = target.layoutParams as ViewGroup.MarginLayoutParams
                lp.topMargin = statusBars.top
                target.layoutParams = lp

            }
        }
        // Returned unconsumed so other views further down the hierarchy still receive them.
        return insets
    }
}
