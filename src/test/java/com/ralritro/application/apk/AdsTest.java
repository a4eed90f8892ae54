/*
 * Counts interstitials through the ad SDK's log lines while tabs are selected. It also checks how
 * AdUtil.updatePosIds turns comma-separated id lists into the splash, interstitial and reward
 * position ids.
 */
package com.ralritro.application.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ads.download.AdUtil;

import com.ralritro.application.apk.activity.MainActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Interstitials on the first resume of a tab, and the ad position ids. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    static long interstitialsShown() {
        // ShadowLog keeps the log lines written so far in the test, so the count is cumulative.
        return ShadowLog.getLogsForTag("KsAdSDK").stream().filter(log -> log.msg.startsWith("interstitial")).count();
    }

    @Test
    public void eachTabShowsOneInterstitialOnItsFirstResumeOnly() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, interstitialsShown());
        // Tabs 2 and 3 show theirs on their first resume. Tab 1 already did during setup, tab 0
        // never does, and the second visit to tab 2 shows nothing.
        for (int tab : new int[] {2, 3, 1, 0, 2}) {
            activity.selectTab(tab);
            Catalogue.await(() -> activity.fragments[tab].isResumed());
        }
        // Home, Wallpaper and Mine once each; Recommend shows none.
        assertEquals(3, interstitialsShown());
    }

    @Test
    public void posIdsArePickedAtRandomFromTheirListsAndEmptyListsKeepTheOldOnes() {
        AdUtil.interstitialPosId = 42;
        Set<Long> splash = new HashSet<>();
        // After sixty draws from three ids, a given id stays undrawn with chance (2/3)^60, about
        // 3e-11, so the set fills.
        for (int i = 0; i < 60; i++) {
            AdUtil.updatePosIds("101,102,103", "", "301");
            splash.add(AdUtil.splashPosId);
        }
        assertEquals(Set.of(101L, 102L, 103L), splash);
        assertEquals(42, AdUtil.interstitialPosId);
        assertEquals(301, AdUtil.rewardPosId);
    }
}
