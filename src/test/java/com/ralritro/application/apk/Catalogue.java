/*
 * Starts one CatalogueServer per JVM over a folder and publishes its base through the app.api.base
 * system property. Tests then write the files it serves, wait on the main looper with await, and
 * reset process-wide statics between tests with freshProcessValues. The static fields are shared
 * by every test class run in the same JVM.
 */
package com.ralritro.application.apk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import app.ads.download.DownloadLazyValues;
import app.ads.download.DownloadPrefs;
import app.ads.download.DownloadUtil;

import catalogue.CatalogueServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.function.BooleanSupplier;

import kotlin.Lazy;

/**
 * Test help: the stand-in server over a folder of the test's own, with the app's server setting
 * pointed at it. Start it in @BeforeClass, before the application is created.
 */
public final class Catalogue {
    public static Path folder;
    public static CatalogueServer server;

    public static synchronized void start(Path from) throws IOException {
        // Only the first call starts a server; a later call's folder is ignored, so test classes
        // in one JVM share the first folder.
        if (server == null) {
            // A null argument asks for a fresh temporary folder.
            folder = from != null ? from : Files.createTempDirectory("catalogue");
            server = CatalogueServer.start(folder);
            System.setProperty("app.api.base", server.apiBase());
        }
    }

    public static void write(String name, String content) {
        try {
            // Needs start to have run first, since folder is null before that; an existing file is
            // overwritten, written as UTF-8.
            Files.write(folder.resolve(name), content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Robolectric gives each test a new application and new folders, while statics live on: the
     * download code's lazily made files, preferences and notification manager, and FileProvider's
     * roots, are made again as a new process would.
     */
    public static void freshProcessValues() throws ReflectiveOperationException {
        remake(DownloadUtil.cpaFileLazy, DownloadLazyValues.CPA_FILE);
        remake(DownloadUtil.partFileLazy, DownloadLazyValues.PART_FILE);
        remake(DownloadUtil.notificationManagerLazy, DownloadLazyValues.NOTIFICATION_MANAGER);
        remake(DownloadPrefs.sharedPrefsLazy, DownloadLazyValues.SHARED_PREFERENCES);
        // sCache is FileProvider's private static map of path roots; once emptied, the roots are
        // read again for the new application.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private static void remake(Lazy<?> lazy, DownloadLazyValues value) throws ReflectiveOperationException {
        // _value is the private field where the Lazy keeps its computed value. Overwriting it with
        // a freshly invoked DownloadLazyValues makes later getValue calls return the new object.
        Field field = lazy.getClass().getDeclaredField("_value");
        field.setAccessible(true);
        field.set(lazy, value.invoke());
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Queued main-thread work runs before each check, so results posted to the main thread
            // can arrive.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so a condition that holds on the last
            // pass still succeeds.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The short sleep gives background threads, such as the server's, time between
                // checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
