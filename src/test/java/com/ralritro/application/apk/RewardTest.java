/*
 * Checks the reward dialog's watch button. Each test points the target-app settings at a file
 * served by the catalogue server, deletes any earlier download, and opens the dialog with
 * switchTab. watch presets the watched count, clicks the dialog's first Button and advances the
 * main looper 15 seconds so the ad's video ends. The first watch installs, launches or downloads
 * the target app, depending on what is present; the second watch dismisses the dialog and re-arms
 * interstitials.
 */
package com.ralritro.application.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import app.ads.download.DownloadPrefs;
import app.ads.download.DownloadUtil;
import app.config.AppConfig;
import app.home.FeedFragment;
import app.home.HomeFragment;
import app.ui.views.DescendantViewsBuilder;

import com.ralritro.application.apk.activity.MainActivity;
import com.ralritro.application.apk.fragment.MineFragment;

import common.AppGlobals;

import java.nio.file.Files;
import java.time.Duration;

import kotlin.sequences.SequencesKt;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The reward unlock, from the dialog that switchTab() shows. */
@RunWith(RobolectricTestRunner.class)
public class RewardTest {
    MainActivity activity;

    @BeforeClass
    public static void serveTargetApp() throws Exception {
        Catalogue.start(null);
        Catalogue.write("target.apk", "PK target");
    }

    @Before
    public void openRewardDialog() throws Exception {
        Catalogue.freshProcessValues();
        AppConfig.targetAppId = "Target";
        // AppGlobals.cpaUrl gets the same link, so both settings agree.
        AppConfig.targetAppUrl = AppGlobals.cpaUrl = Catalogue.server.baseUrl() + "target.apk";
        AppConfig.targetPackageName = "com.example.target";
        // Removes a file left by an earlier test, so the target counts as not downloaded unless a
        // test writes it.
        DownloadUtil.getCpaFile().delete();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.switchTab();
    }

    /** Taps the dialog's button and lets the stand-in's video play to its end. */
    void watch(int watchedBefore) {
        // watchedBefore is stored as watched_times before the click, which sets the count this
        // watch starts from.
        DownloadPrefs.getSharedPrefs().edit().putInt("watched_times", watchedBefore).commit();
        View decor = activity.rewardDialog.getWindow().getDecorView();
        // The first Button in the dialog's view tree is taken as the watch button.
        SequencesKt.first(new DescendantViewsBuilder(decor).build(), view -> view instanceof Button).performClick();
        // Advancing the clock 15 seconds lets the video's posted work run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
    }

    @Test
    public void firstWatchCountsWithItsToastsAndInstallsTheDownloadedTargetApp() throws Exception {
        // With the file already present, the first watch installs it instead of downloading it.
        Files.write(DownloadUtil.getCpaFile().toPath(), "PK target".getBytes());
        watch(0);
        // The three toasts, in order, give the count before watching with two more needed, the
        // reminder to watch to the end, and completion with one more needed.
        assertTrue(ShadowToast.showedToast("您已观看0次广告，再观看2次即可解锁全部内容"));
        assertTrue(ShadowToast.showedToast("请完整观看视频，看完才计入观看次数"));
        assertTrue(ShadowToast.showedToast("观看完成，再观看1次即可解锁全部内容"));
        assertEquals(1, DownloadPrefs.getSharedPrefs().getInt("watched_times", 0));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("/cpa.apk"));
        // One watch isn't enough to unlock, so the dialog stays open.
        assertTrue(activity.rewardDialog.isShowing());
    }

    @Test
    public void firstWatchLaunchesTheInstalledTargetApp() {
        PackageInfo target = new PackageInfo();
        target.packageName = "com.example.target";
        ComponentName main = new ComponentName("com.example.target", "com.example.target.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering the package with a launcher activity lets the app find that activity and
        // start it.
        shadowOf(activity.getPackageManager()).installPackage(target);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
        watch(0);
        assertEquals(main, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
    }

    @Test
    public void firstWatchDownloadsTheMissingTargetApp() {
        watch(0);
        // When the target app is neither installed nor downloaded, it is fetched into the cpa
        // file, awaited for up to ten seconds.
        Catalogue.await(() -> DownloadUtil.getCpaFile().exists());
    }

    @Test
    public void everySecondWatchDismissesTheDialogAndRearmsTheOtherTabsInterstitials() {
        HomeFragment home = (HomeFragment) activity.fragments[1];
        FeedFragment feed = (FeedFragment) activity.fragments[2];
        MineFragment mine = (MineFragment) activity.fragments[3];
        // For each selected tab: which of Home, Wallpaper and Mine show their interstitial again.
        boolean[][] rearmed = {{true, true, true}, {false, true, true}, {true, false, true}, {true, true, false}};
        for (int tab = 0; tab < 4; tab++) {
            // The previous pass dismissed the dialog, so it is opened again.
            activity.switchTab();
            activity.tabIndex = tab;
            // All three are marked shown first, so any flag that is false afterwards was reset by
            // the unlock.
            home.setAdShown(true);
            feed.adShown = mine.adShown = true;
            // A stored count of 1 makes this the second watch.
            watch(1);
            assertFalse(activity.rewardDialog.isShowing());
            assertEquals("tab " + tab, rearmed[tab][0], !home.getAdShown());
            assertEquals("tab " + tab, rearmed[tab][1], !feed.adShown);
            assertEquals("tab " + tab, rearmed[tab][2], !mine.adShown);
        }
    }
}
