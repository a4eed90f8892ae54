/*
 * Handles the tap on an app row's action button by downloading or installing the app's package.
 * Taps are throttled through a static timestamp shared by all instances. For a link ending in
 * ".apk", a download id saved for that link is looked up in shared preferences, and the system
 * DownloadManager's record decides the next step. A pending, running or paused download only shows
 * a toast. A failed or missing one is queued again, and a finished one installs the local file.
 * Any other link is fetched with OkHttp and handed to UrlResolveCallback on a background thread.
 */
package app.ui.adapter;

import app.ads.download.DownloadPrefs;
import app.ads.download.DownloadUtil;
import app.ads.download.UrlResolveCallback;
import app.util.ClickThrottle;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.ralritro.application.apk.model.App;
import com.google.gson.Gson;

import common.AppGlobals;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;

import kotlin.text.StringsKt;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class AppActionClickListener implements View.OnClickListener {
    /**
     * Only mode 0 is handled; any other value makes the click do nothing.
     */
    public final int mode;
    public final Object target;
    public final Object payload;

    public AppActionClickListener(Object target, int mode, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final Object payload = this.payload;
        final Object target = this.target;
        switch (this.mode) {
            case 0:
                AppViewHolder holder = (AppViewHolder) target;
                App app = (App) payload;
                // The time is stored only when a tap is accepted, so repeated rejected taps do not
                // extend the wait. Example: accepted at 10000 ms, a tap at 12500 is rejected (2500
                // < 3000), and a tap at 13000 is accepted.
                long currentTimeMillis = System.currentTimeMillis();
                // Clicks within 3 seconds of the last accepted one are ignored
                if (currentTimeMillis - ClickThrottle.lastClickTime < 3000) {
                    Toast.makeText(AppGlobals.getContext(), "\u8bf7\u4e0d\u8981\u91cd\u590d\u70b9\u51fb\uff01", Toast.LENGTH_SHORT).show();
                    return;
                }
                ClickThrottle.lastClickTime = currentTimeMillis;
                Context context = holder.itemView.getContext();
                String actionvalue = app.getActionvalue();
                // A null or empty link falls through to the error toast at the end.
                if (actionvalue != null && actionvalue.length() != 0) {
                    // The match is case-sensitive, so a link ending in ".APK" takes the HTTP path
                    // below.
                    if (StringsKt.endsWith(actionvalue, ".apk", false)) {
                        String separator = File.separator;
                        // The file name is the text after the last separator, for example
                        // "dl/files/game.apk" gives "game.apk". With no separator, lastIndexOf
                        // returns -1 and the whole link is used.
                        String fileName = actionvalue.substring(actionvalue.lastIndexOf(separator) + 1);
                        // Download ids of earlier requests are stored per url
                        Map map = (Map) ((Gson) DownloadPrefs.gsonLazy.getValue()).fromJson(DownloadPrefs.getSharedPrefs().getString("url_id_map", null), (Type) DownloadPrefs.urlIdMapTypeLazy.getValue());
                        Long downloadId = map != null ? (Long) map.get(actionvalue) : null;
                        if (downloadId != null) {
                            long longValue = downloadId.longValue();
                            Cursor cursor = ((DownloadManager) DownloadUtil.downloadManagerLazy.getValue()).query(new DownloadManager.Query().setFilterById(longValue));
                            try {
                                // An empty or null cursor leaves the try block; the finally clause
                                // closes it and the link is queued again below.
                                if (cursor != null && cursor.moveToFirst()) {
                                    int columnIndex = cursor.getColumnIndex("status");
                                    // If the status column is missing, the click ends without a
                                    // download or a toast.
                                    if (columnIndex != -1) {
                                        int status = cursor.getInt(columnIndex);
                                        if (status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PAUSED) {
                                            Toast.makeText(AppGlobals.getContext(), "\u6b63\u5728\u4e0b\u8f7d\u6587\u4ef6\uff0c\u8bf7\u7a0d\u5019\u3002", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        // Only failed or unknown states reach here, so a failed
                                        // download is restarted under the same file name.
                                        if (status != DownloadManager.STATUS_SUCCESSFUL) {
                                            DownloadUtil.enqueueDownload(context, actionvalue, fileName);
                                            return;
                                        }
                                        // A successful record with no usable local path ends the
                                        // click without installing.
                                        int localUriColumn = cursor.getColumnIndex("local_uri");
                                        if (localUriColumn != -1) {
                                            String localUri = cursor.getString(localUriColumn);
                                            if (localUri != null) {
                                                String path = Uri.parse(localUri).getPath();
                                                if (path != null) {
                                                    DownloadUtil.installApk(context, path);
                                                    return;
                                                }
                                                return;
                                            }
                                            return;
                                        }
                                        return;
                                    }
                                    return;
                                }
                            } finally {
                                // The cursor is closed on every return inside the try, including
                                // the install path.
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                            // The download record was removed: download again
                        }
                        DownloadUtil.enqueueDownload(context, actionvalue, fileName);
                        return;
                    }
                    // A new client is built on each such tap, and the response is handled
                    // asynchronously by UrlResolveCallback with the tapping view's context.
                    new OkHttpClient().newCall(new Request.Builder().url(actionvalue).build()).enqueue(new UrlResolveCallback(context, actionvalue));
                    return;
                }
                Toast.makeText(AppGlobals.getContext(), "\u4e0b\u8f7d\u5730\u5740\u9519\u8bef\uff01", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
