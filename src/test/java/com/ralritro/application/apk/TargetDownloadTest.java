package com.ralritro.application.apk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import app.ads.download.DownloadUtil;

import common.AppGlobals;

import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The target app's download with its progress notification, and its install action. */
@RunWith(RobolectricTestRunner.class)
public class TargetDownloadTest {
    static final byte[] APK = "PK\u0003\u0004 target app".getBytes();

    @BeforeClass
    public static void serveTargetApp() throws Exception {
        Catalogue.start(null);
        Files.write(Catalogue.folder.resolve("target.apk"), APK);
    }

    @Test
    public void downloadEndsInTheCpaFileAndANotificationThatInstallsIt() throws Exception {
        Catalogue.freshProcessValues();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        AppGlobals.cpaUrl = Catalogue.server.baseUrl() + "target.apk";
        AppGlobals.cpaName = "Target";

        DownloadUtil.fetchDownloadUrl(false);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Catalogue.await(() -> DownloadUtil.getCpaFile().exists() && !shadowOf(notifications).getAllNotifications().isEmpty());
        assertArrayEquals(APK, Files.readAllBytes(DownloadUtil.getCpaFile().toPath()));
        assertTrue(!DownloadUtil.getPartFile().exists());

        Notification done = shadowOf(notifications).getNotification(0);
        assertEquals("Target下载完成", done.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(100, done.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals("安装", done.actions[0].title.toString());

        done.actions[0].actionIntent.send();
        Catalogue.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getData().toString().endsWith("/cpa.apk"));
    }
}
