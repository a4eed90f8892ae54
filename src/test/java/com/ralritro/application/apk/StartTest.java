/*
 * Starts the app against a served configuration and checks how it spreads into AppConfig,
 * AppGlobals and AdUtil. It also checks the bottom bar's tabs and its inset margin. The second
 * test checks the Home tab's banner, cartoon list and status-bar margin, and that its entries lead
 * to the reward dialog.
 */
package com.ralritro.application.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.download.AdUtil;
import app.config.AppConfig;
import app.home.HomeFragment;

import com.ralritro.application.apk.activity.MainActivity;
import com.youth.banner.Banner;

import common.AppGlobals;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start with the server's configuration, and the home tab. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void serveConfiguration() throws Exception {
        Catalogue.start(null);
        // cartoon_configuration is itself JSON inside a string, hence the doubled escaping. Its
        // splash, interstitial and reward values are comma-separated id lists.
        Catalogue.write("config.json", "{\"status\":\"200\",\"msg\":\"ok\",\"data\":{\"mh_start\":\"1\",\"cartoon_configuration\":"
                + "\"{\\\"status\\\":1,\\\"url\\\":\\\"{base}t.apk\\\",\\\"name\\\":\\\"Target\\\",\\\"package_name\\\":\\\"com.example.t\\\","
                + "\\\"splash\\\":\\\"11,12\\\",\\\"interstitial\\\":\\\"21\\\",\\\"reward\\\":\\\"31,32,33\\\"}\"}}");
    }

    @Test
    public void startLoadsTheConfigurationAndShowsFourTabsAboveTheNavigationBar() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The configuration arrives asynchronously; a non-empty targetAppUrl marks it as applied.
        Catalogue.await(() -> !AppConfig.targetAppUrl.isEmpty());
        String apk = Catalogue.server.baseUrl() + "t.apk";
        assertEquals(apk, AppConfig.targetAppUrl);
        // The same link reaches AppGlobals.cpaUrl, and name feeds both cpaName and targetAppId.
        assertEquals(apk, AppGlobals.cpaUrl);
        assertEquals("Target", AppGlobals.cpaName);
        assertEquals("Target", AppConfig.targetAppId);
        assertEquals("com.example.t", AppConfig.targetPackageName);
        // One id is drawn from each list, so only membership can be checked; the one-item list
        // gives exactly 21.
        assertTrue(Arrays.asList(11L, 12L).contains(AdUtil.splashPosId));
        assertEquals(21L, AdUtil.interstitialPosId);
        assertTrue(Arrays.asList(31L, 32L, 33L).contains(AdUtil.rewardPosId));

        ViewGroup bar = activity.findViewById(R.id.bottom_bar);
        assertEquals(4, bar.getChildCount());
        assertEquals("推荐", ((TextView) bar.getChildAt(0)).getText().toString());
        // Tab 1, Home, is selected on start and resumed during setup.
        assertEquals(1, activity.tabIndex);
        assertTrue(activity.fragments[1].isResumed());
        bar.getChildAt(2).performClick();
        // Selecting tab 2 resumes its fragment asynchronously, so the test waits before checking
        // tabIndex.
        Catalogue.await(() -> activity.fragments[2].isResumed());
        assertEquals(2, activity.tabIndex);

        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars(), Insets.of(0, 0, 0, 48))
                .build();
        // A 48 px navigation bar at the bottom becomes the bar's bottom margin, which keeps the
        // bar above it.
        ViewCompat.dispatchApplyWindowInsets(bar, insets);
        assertEquals(48, ((ViewGroup.MarginLayoutParams) bar.getLayoutParams()).bottomMargin);
    }

    @Test
    public void homeTabShowsBannerAndCartoonsThatLeadToTheRewardDialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = ((HomeFragment) activity.fragments[1]).requireView();
        Banner<?, ?> banner = home.findViewById(R.id.banner);
        assertEquals(3, banner.getRealCount());
        RecyclerView cartoons = home.findViewById(R.id.rv_recommended);
        assertEquals(4, cartoons.getAdapter().getItemCount());
        // The adapter has its items at once, but the child views exist only after layout, hence
        // the wait.
        Catalogue.await(() -> cartoons.getChildCount() == 4);
        assertEquals("超级女孩", ((TextView) cartoons.getChildAt(1).findViewById(R.id.titleView)).getText().toString());

        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 24, 0, 0))
                .build();
        // A 24 px status bar at the top becomes the Home view's top margin.
        ViewCompat.dispatchApplyWindowInsets(home, insets);
        assertEquals(24, ((ViewGroup.MarginLayoutParams) home.getLayoutParams()).topMargin);

        // A category, "all" and a cartoon each go to the Recommend tab and its reward dialog.
        for (View entry : new View[] {((ViewGroup) home.findViewById(R.id.category_row)).getChildAt(0), home.findViewById(R.id.tv_category_all)}) {
            // The chip and the "all" entry show the dialog at once. It is dismissed after each, so
            // the next check starts with it closed.
            entry.performClick();
            assertTrue(activity.rewardDialog.isShowing());
            activity.rewardDialog.dismiss();
        }
        // A cartoon first switches to tab 0, whose fragment resumes asynchronously, before the
        // dialog is checked.
        cartoons.getChildAt(2).performClick();
        Catalogue.await(() -> activity.fragments[0].isResumed());
        assertEquals(0, activity.tabIndex);
        assertTrue(activity.rewardDialog.isShowing());
    }
}
