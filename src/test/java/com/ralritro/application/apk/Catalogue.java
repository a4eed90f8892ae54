package com.ralritro.application.apk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import catalogue.CatalogueServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

/**
 * Test help: the stand-in server over a folder of the test's own, with the app's server setting
 * pointed at it. Start it in @BeforeClass, before the application is created.
 */
public final class Catalogue {
    public static Path folder;
    public static CatalogueServer server;

    public static synchronized void start(Path from) throws IOException {
        if (server == null) {
            folder = from != null ? from : Files.createTempDirectory("catalogue");
            server = CatalogueServer.start(folder);
            System.setProperty("app.api.base", server.apiBase());
        }
    }

    public static void write(String name, String content) {
        try {
            Files.write(folder.resolve(name), content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
