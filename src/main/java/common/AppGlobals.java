/*
 * Static values read across the app. getContext returns the context that MyApplication stores in
 * onCreate, so it is null before then.
 */
package common;

import android.content.Context;

import com.ralritro.application.apk.MyApplication;

/**
 * Values the whole app reads: its context, the server's address and the configured target app.
 */
public final class AppGlobals {
    /** Download link and display name of the configured target app. */
    public static String cpaUrl = "";
    /**
     * Both start empty and are set by the configuration callback.
     */
    public static String cpaName = "";

    /**
     * Base of the server's API. The system property app.api.base points it elsewhere (the start
     * command and the tests point it at the stand-in server).
     */
    public static String apiBase() {
        // The property is read on every call, so a change takes effect on the next request.
        return System.getProperty("app.api.base", "https://app.example/api/");
    }

    public static Context getContext() {
        return MyApplication.context;
    }
}
