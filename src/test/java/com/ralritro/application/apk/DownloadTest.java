/*
 * Drives the Recommend tab's app buttons through the download flow, against a four-entry list
 * served by the catalogue server. Each test starts from fresh process values, cleared preferences
 * and a new activity. tap resets the click throttle, and idOf reads the link's download id from
 * the url_id_map preference. The tests then set the shadow download manager's statuses and check
 * toasts, enqueued requests and started install activities.
 */
package com.ralritro.application.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.download.DownloadPrefs;
import app.ads.download.DownloadUtil;
import app.home.RecommendFragment;
import app.util.ClickThrottle;

import com.google.gson.Gson;
import com.ralritro.application.apk.activity.MainActivity;

import java.lang.reflect.Type;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** An app's button, and the download-complete broadcast. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    MainActivity activity;
    RecommendFragment recommend;
    ShadowDownloadManager downloads;

    @BeforeClass
    public static void serveApps() throws Exception {
        Catalogue.start(null);
        // The four entries, in order, are a direct .apk, a link that redirects, an empty link and
        // an HTML page. The tests expect {base} to come back as the server's base URL.
        Catalogue.write("custominforecommend-14.json", "{\"status\":\"200\",\"data\":["
                + "{\"title\":\"Apk\",\"logo\":\"\",\"actionvalue\":\"{base}files/reader.apk\",\"status\":0},"
                + "{\"title\":\"Link\",\"logo\":\"\",\"actionvalue\":\"{base}go\",\"status\":0},"
                + "{\"title\":\"Empty\",\"logo\":\"\",\"actionvalue\":\"\",\"status\":0},"
                + "{\"title\":\"Page\",\"logo\":\"\",\"actionvalue\":\"{base}about.html\",\"status\":0}]}");
        // Makes the path go redirect to player.apk.
        Catalogue.write("redirects.properties", "go=player.apk");
        Catalogue.write("about.html", "<p>about</p>");
    }

    @Before
    public void openRecommendTab() throws Exception {
        // Each test has a new application, so the download code's static lazies must be made again
        // first.
        Catalogue.freshProcessValues();
        // Clearing drops any url_id_map and downloaded_urls left by an earlier test.
        DownloadPrefs.getSharedPrefs().edit().clear().commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.selectTab(0);
        recommend = (RecommendFragment) activity.fragments[0];
        // Four rows, one per served entry, show that the list has loaded.
        Catalogue.await(() -> recommend.getView() != null && list().getChildCount() == 4);
        downloads = shadowOf((DownloadManager) DownloadUtil.downloadManagerLazy.getValue());
    }

    RecyclerView list() {
        return recommend.requireView().findViewById(R.id.rv);
    }

    /** Taps an app's button, past the 3 s that separate two accepted taps. */
    void tap(int app) {
        // Setting it to zero makes the last accepted tap look long past.
        ClickThrottle.lastClickTime = 0;
        list().getChildAt(app).findViewById(R.id.actionView).performClick();
    }

    /** The download id that url_id_map holds for the link. */
    long idOf(String url) {
        // The map is stored as a JSON string. The link must already be enqueued, because a missing
        // entry makes the unboxing throw.
        Map<String, Long> ids = ((Gson) DownloadPrefs.gsonLazy.getValue()).fromJson(
                DownloadPrefs.getSharedPrefs().getString("url_id_map", null), (Type) DownloadPrefs.urlIdMapTypeLazy.getValue());
        return ids.get(url);
    }

    @Test
    public void apkLinkIsEnqueuedWarnedWhileRunningAndInstalledOnceDone() {
        String url = Catalogue.server.baseUrl() + "files/reader.apk";
        tap(0);
        assertEquals("开始下载，可在状态栏查看进度！", ShadowToast.getTextOfLatestToast());
        long id = idOf(url);
        DownloadManager.Request request = downloads.getRequest(id);
        // The file is saved under Download, named after the URL's last segment.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/reader.apk"));
        assertEquals(url, shadowOf(request).getUri().toString());

        // A second tap within 3 s only warns.
        list().getChildAt(0).findViewById(R.id.actionView).performClick();
        // There was no throttle reset before that click, so it fell within 3 s and gave a warning
        // instead of a second request.
        assertEquals("请不要重复点击！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, downloads.getRequestCount());

        // While the manager reports the download running, a tap only tells the user to wait.
        shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
        tap(0);
        assertEquals("正在下载文件，请稍候。", ShadowToast.getTextOfLatestToast());

        // Once the download has succeeded, a tap opens the saved file through the FileProvider
        // with the .apk MIME type.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        tap(0);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().startsWith("content://com.ralritro.application.apk.fileprovider/"));
        assertTrue(install.getData().toString().endsWith("/reader.apk"));

        // A failed download is enqueued again.
        shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
        tap(0);
        assertEquals(2, downloads.getRequestCount());

        // So is one whose record was removed from the download manager.
        long removed = idOf(url);
        ((DownloadManager) DownloadUtil.downloadManagerLazy.getValue()).remove(removed);
        tap(0);
        assertNotEquals(removed, idOf(url));
    }

    @Test
    public void otherLinksAreResolvedAndEmptyLinksWarn() {
        // An empty link is refused at once and makes no request, as the later count of one shows.
        tap(2);
        assertEquals("下载地址错误！", ShadowToast.getTextOfLatestToast());

        // The page link is checked asynchronously, so the test waits for a second toast. A link to
        // a page that isn't an .apk ends in the same address error.
        tap(3);
        Catalogue.await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("下载地址错误！", ShadowToast.getTextOfLatestToast());

        // The link that redirects to an .apk is downloaded under the link, as the file it names.
        String link = Catalogue.server.baseUrl() + "go";
        tap(1);
        // The redirect is resolved asynchronously, so the test waits for the request.
        Catalogue.await(() -> downloads.getRequestCount() == 1);
        DownloadManager.Request request = downloads.getRequest(idOf(link));
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/player.apk"));

        // Its record removed from the download manager, the link is downloaded again.
        ((DownloadManager) DownloadUtil.downloadManagerLazy.getValue()).remove(idOf(link));
        tap(1);
        Catalogue.await(() -> downloads.getRequestCount() == 1);
    }

    @Test
    public void completedDownloadIsRememberedAnnouncedAndInstalled() {
        String url = Catalogue.server.baseUrl() + "files/reader.apk";
        tap(0);
        long id = idOf(url);
        shadowOf(downloads.getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Sends the broadcast the download manager sends when a download ends, with its id.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // peek leaves the started intent in place for getNextStartedActivity below.
        Catalogue.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The link is now recorded in the downloaded_urls preference set.
        assertTrue(DownloadPrefs.getSharedPrefs().getStringSet("downloaded_urls", null).contains(url));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(install.getData().toString().endsWith("/reader.apk"));
        // The posted event reloads the Recommend tab, where the app is now offered for install.
        Catalogue.await(() -> "安装".contentEquals(((android.widget.TextView) list().getChildAt(0).findViewById(R.id.actionView)).getText()));
    }
}
