/*
 * Robolectric tests that drive MainActivity's wallpaper and recommend tabs against the local
 * catalogue server, plus one check of the event hub's handler search. Class setup writes the JSON
 * lists the tabs fetch. A test rewrites a list before the action that should reload it, then polls
 * with Catalogue.await until the views or the adapter show the new count. texts() reads the row
 * labels that the assertions compare.
 */
package com.ralritro.application.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.download.DownloadPrefs;
import app.home.RecommendFragment;

import com.ralritro.application.apk.activity.MainActivity;

import events.DownloadCompletedEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import support.EventHub;
import support.MethodSearch;

/** The Wallpaper and Recommend tabs fed by the server, and the event hub. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    /**
     * Each test rewrites only one list, wallpapers (type 12) or apps (type 14), so in either order
     * the other test still starts from three wallpapers or two apps.
     */
    @BeforeClass
    public static void serveCatalogue() throws Exception {
        Catalogue.start(null);
        wallpapers("Dawn", "Bay", "Field");
        apps("Reader", "Player");
    }

    static void wallpapers(String... titles) {
        // %1$s fills every slot, so "Dawn" gives {"title":"Dawn","logo":"{base}Dawn.png"}; the
        // server replaces {base} with its own address when it serves JSON.
        list(12, "{\"title\":\"%1$s\",\"logo\":\"{base}%1$s.png\"}", titles);
    }

    static void apps(String... titles) {
        list(14, "{\"title\":\"%1$s\",\"logo\":\"{base}l.png\",\"actionvalue\":\"{base}%1$s.apk\",\"status\":0}", titles);
    }

    /** The server's list of the given type: one item of the pattern for each title. */
    static void list(int type, String item, String... titles) {
        List<String> items = new ArrayList<>();
        for (String title : titles) {
            items.add(String.format(item, title));
        }
        // The file name matches what the server resolves api/custominforecommend?type=N to; the
        // items go into the data array, which is empty when no titles are given.
        Catalogue.write("custominforecommend-" + type + ".json", "{\"status\":\"200\",\"data\":[" + String.join(",", items) + "]}");
    }

    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Reads only rows laid out as children, not every adapter item, so callers first wait for
        // the child count they expect; a row lacking a TextView of that id fails here.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void wallpaperTabShowsTheServersWallpapersInTwoColumns() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.selectTab(2);
        Catalogue.await(() -> activity.fragments[2].getView() != null && ((RecyclerView) activity.fragments[2].getView()).getChildCount() == 3);
        RecyclerView grid = (RecyclerView) activity.fragments[2].getView();
        assertEquals(List.of("Dawn", "Bay", "Field"), texts(grid, R.id.wallpaperTitleView));
        assertEquals(2, ((androidx.recyclerview.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        grid.getChildAt(0).performClick();
        assertTrue(activity.rewardDialog.isShowing());

        // Shown again, the tab holds the server's list once: here a fourth wallpaper, not 3 + 4.
        Catalogue.await(() -> activity.fragments[2].getView() == null);
        wallpapers("Dawn", "Bay", "Field", "Snow");
        activity.selectTab(2);
        RecyclerView.Adapter<?> wallpapers = grid.getAdapter();
        // Waiting for any count but 3, not for exactly 4, lets an appended list of 7 end the wait
        // too, so that case fails on the assertion instead of timing out.
        Catalogue.await(() -> activity.fragments[2].getView() != null && wallpapers.getItemCount() != 3);
        assertEquals(4, wallpapers.getItemCount());
    }

    @Test
    public void recommendTabLabelsDownloadedAppsAndReloadsOnRefreshAndOnCompletedDownloads() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String reader = Catalogue.server.baseUrl() + "Reader.apk";
        // commit() writes synchronously, so Reader's URL is stored as downloaded before the tab
        // reads the preferences.
        DownloadPrefs.getSharedPrefs().edit().putStringSet("downloaded_urls", Collections.singleton(reader)).commit();
        activity.selectTab(0);
        RecommendFragment recommend = (RecommendFragment) activity.fragments[0];
        Catalogue.await(() -> recommend.getView() != null && ((RecyclerView) recommend.requireView().findViewById(R.id.rv)).getChildCount() == 2);
        RecyclerView grid = recommend.requireView().findViewById(R.id.rv);
        assertEquals(List.of("Reader", "Player"), texts(grid, R.id.titleView));
        assertEquals(List.of("安装", "下载"), texts(grid, R.id.actionView));

        // Back-to-top plays a reward video.
        recommend.requireView().findViewById(R.id.back_to_top).performClick();
        // KsRewardVideoAd.showRewardVideoAd logs "reward video <posId> shown on <activity>" under
        // this tag.
        assertTrue(ShadowLog.getLogsForTag("KsAdSDK").stream().anyMatch(log -> log.msg.startsWith("reward video")));

        // Pull-to-refresh asks again and stops the indicator.
        apps("Reader", "Player", "Notes");
        SwipeRefreshLayout swipe = recommend.swipeRefresh;
        // Set first so that the assertion below proves the refresh handler turned the indicator
        // off.
        swipe.setRefreshing(true);
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling it runs
        // the same handler a swipe gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        Catalogue.await(() -> recommend.adapter.getItemCount() == 3);
        assertFalse(swipe.isRefreshing());

        // A completed download, posted from another thread, reaches the tab on the main looper.
        apps("Notes");
        Thread poster = new Thread(() -> EventHub.getDefault().post(new DownloadCompletedEvent()));
        poster.start();
        // join() ensures post() has returned before the wait begins; the list now holds only
        // Notes, hence the count of 1.
        poster.join();
        Catalogue.await(() -> recommend.adapter.getItemCount() == 1);

        // Leaving the tab unregisters it; a second unregistration only warns.
        List<LogRecord> warnings = new ArrayList<>();
        EventHub.getDefault().logger.addHandler(new Handler() {
            @Override public void publish(LogRecord record) { warnings.add(record); }
            @Override public void flush() { }
            @Override public void close() { }
        });
        activity.selectTab(1);
        Catalogue.await(() -> recommend.getView() == null);
        assertTrue(warnings.isEmpty());
        assertTrue(EventHub.getDefault().subscriptionsByEventType.get(DownloadCompletedEvent.class).isEmpty());
        // A second onDestroyView unregisters again, which must log exactly one warning and throw
        // nothing.
        recommend.onDestroyView();
        assertEquals(1, warnings.size());
    }

    public static class Parent {
        @Subscribe public void onEvent(DownloadCompletedEvent event) { }
    }

    public static class Child extends Parent {
        @Subscribe(threadMode = ThreadMode.MAIN) @Override public void onEvent(DownloadCompletedEvent event) { }
    }

    @Test
    public void subclassHandlerWinsOverItsParents() throws Exception {
        MethodSearch search = new MethodSearch();
        // The subclass's method is checked first; once it is accepted, the parent's method of the
        // same signature and event type is refused.
        assertTrue(search.checkAdd(Child.class.getMethod("onEvent", DownloadCompletedEvent.class), DownloadCompletedEvent.class));
        assertFalse(search.checkAdd(Parent.class.getMethod("onEvent", DownloadCompletedEvent.class), DownloadCompletedEvent.class));
    }
}
