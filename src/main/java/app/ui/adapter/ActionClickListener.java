/*
 * Sends a click on a list row or button to one of four handlers, chosen by the mode given at
 * construction. The owner object is cast to a type fixed by that mode: cartoon and wallpaper
 * adapters pass 0 and 1, so a wrong pairing throws ClassCastException on click.
 */
package app.ui.adapter;

import app.ads.download.AdUtil;
import app.home.RecommendFragment;
import app.ui.widget.ClickCallbackHolder;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function1;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;

    public ActionClickListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final Object owner = this.owner;
        // Modes 0 and 1 call the adapter's callback with no arguments, so the callback cannot tell
        // which row was tapped. Any other mode value does nothing.
        switch (this.mode) {
            case 0:
                CartoonAdapter cartoonAdapter = (CartoonAdapter) owner;
                cartoonAdapter.onItemClick.invoke();
                break;
            case 1:
                WallpaperAdapter wallpaperAdapter = (WallpaperAdapter) owner;
                wallpaperAdapter.onItemClick.invoke();
                break;
            case 2:
                ClickCallbackHolder callbackHolder = (ClickCallbackHolder) owner;
                // The callback may be unset. It then does nothing; otherwise the holder is passed
                // back to it.
                Function1 callback = callbackHolder.onItemClick;
                if (callback != null) {
                    callback.invoke(callbackHolder);
                    break;
                }
                break;
            case 3:
                RecommendFragment fragment = (RecommendFragment) owner;
                // requireActivity throws if the fragment is not attached to an activity when the
                // click arrives.
                FragmentActivity activity = fragment.requireActivity();
                AdUtil.showRewardVideo(activity, null);
                break;
        }
    }
}
