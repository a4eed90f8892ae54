/*
 * Each constant is a factory for one shared download value, built when invoke() runs. These values
 * are the preferences file, a Gson, the reflected type of the URL-to-id map, two system services,
 * a main-thread handler and the two APK paths. Because the enum implements Function0, a constant
 * can be handed to a Kotlin lazy, which calls invoke() once and keeps the result. Every case reads
 * the context from AppGlobals, so invoke() needs MyApplication.onCreate to have run.
 */
package app.ads.download;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;

import common.AppGlobals;

import java.io.File;

import kotlin.jvm.functions.Function0;

/** Makes the values that the download code creates once, on first use. */
public enum DownloadLazyValues implements Function0<Object> {
    SHARED_PREFERENCES,
    GSON,
    URL_ID_MAP_TYPE,
    DOWNLOAD_MANAGER,
    MAIN_HANDLER,
    /** The target app's APK, once downloaded in full. */
    CPA_FILE,
    /** The target app's APK while it downloads; renamed to CPA_FILE when complete. */
    PART_FILE,
    NOTIFICATION_MANAGER;

    @Override
    public Object invoke() {
        Context context = AppGlobals.getContext();
        switch (this) {
            case SHARED_PREFERENCES:
                return context.getSharedPreferences("download", Context.MODE_PRIVATE);
            case GSON:
                return new Gson();
            case URL_ID_MAP_TYPE:
                return new UrlIdMapType().getType();
            case DOWNLOAD_MANAGER:
                return context.getSystemService(Context.DOWNLOAD_SERVICE);
            case MAIN_HANDLER:
                return new Handler(Looper.getMainLooper());
            case CPA_FILE:
                // Both files sit in the app's external downloads directory, and the part file's
                // name is the complete name plus ".part".
                return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "cpa.apk");
            case PART_FILE:
                return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "cpa.apk.part");
            // default stands for NOTIFICATION_MANAGER, the only constant without a case of its
            // own.
            default:
                return NotificationManagerCompat.from(context);
        }
    }
}
