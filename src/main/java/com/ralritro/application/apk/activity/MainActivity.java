/*
 * Hosts four tab fragments, created once with the activity and swapped into the container by
 * selectTab, which also colours the bar labels. Bar child i opens fragment i, so the bar needs at
 * least as many children as there are fragments, and every child must be a TextView. switchTab
 * moves to the first tab and shows a dialog that back presses and outside taps cannot dismiss; its
 * button starts a reward video. The main-thread handler is built on the first call to
 * getMainHandler.
 */
package com.ralritro.application.apk.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.Fragment;

import app.ads.download.AdUtil;
import app.ads.reward.RewardAdListener;
import app.home.FeedFragment;
import app.home.HomeFragment;
import app.home.RecommendFragment;
import app.ui.insets.InsetMarginListener;

import com.ralritro.application.apk.R;
import com.ralritro.application.apk.fragment.MineFragment;

import kotlin.Lazy;
import kotlin.LazyKt;

/** Four tabs (Recommend, Home, Wallpaper, Mine) picked from a bottom bar. */
public final class MainActivity extends AppCompatActivity {
    public final Fragment[] fragments = {new RecommendFragment(), new HomeFragment(), new FeedFragment(), new MineFragment()};
    /**
     * Stays -1 until onCreate selects the Home tab.
     */
    public int tabIndex = -1;
    /** Asks for two watched reward videos; shown by switchTab(). */
    public Dialog rewardDialog;
    public final Lazy<Handler> handlerLazy = LazyKt.lazy(() -> new Handler(Looper.getMainLooper()));
    private ViewGroup bottomBar;

    public static Handler getMainHandler(MainActivity activity) {
        return activity.handlerLazy.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tabs lay out under the system bars and keep clear of them with margins.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_main);
        bottomBar = findViewById(R.id.bottom_bar);
        ViewCompat.setOnApplyWindowInsetsListener(bottomBar, new InsetMarginListener(bottomBar, 1));
        for (int i = 0; i < fragments.length; i++) {
            // index is copied on each pass so that each lambda captures its own tab number.
            int index = i;
            bottomBar.getChildAt(i).setOnClickListener(v -> selectTab(index));
        }
        // Index 1 is the Home tab, the first one shown.
        selectTab(1);
        // The download progress notifications need this permission from Android 13 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this,
                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
        }
    }

    public void selectTab(int index) {
        tabIndex = index;
        // replace removes whichever fragment was in the container. Because the same instances are
        // reused, a tab's fields persist between showings while its views are rebuilt.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragments[index]).commit();
        // Every bar label is recoloured: selecting 2 gives the third label the accent colour and
        // the rest the normal colour.
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            ((TextView) bottomBar.getChildAt(i)).setTextColor(ContextCompat.getColor(this,
                    i == index ? R.color.accent : R.color.tab_normal));
        }
    }

    /** Goes to the Recommend tab and asks for reward videos to unlock the content. */
    public void switchTab() {
        selectTab(0);
        // The dialog is built once and shown again on later calls.
        if (rewardDialog == null) {
            Button watch = new Button(this);
            watch.setText(R.string.reward_watch);
            watch.setOnClickListener(v -> AdUtil.showRewardVideo(this, new RewardAdListener(this)));
            rewardDialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.reward_message)
                    .setView(watch)
                    .setCancelable(false)
                    .create();
        }
        rewardDialog.show();
    }
}
