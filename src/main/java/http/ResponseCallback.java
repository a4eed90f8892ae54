/*
 * An OkHttp callback for a tab's list request. The body is read on OkHttp's thread and parsed with
 * the tab's own Gson, and every view change is posted to the main handler. kind decides both the
 * cast of fragment and the model parsed: kind 12 needs a RecommendFragment, and any other kind is
 * treated as a FeedFragment. Only the Recommend tab has a refresh spinner, which is stopped on
 * failure, on a bad status and on success.
 */
package http;

import android.os.Handler;
import android.util.Log;

import app.ads.download.DownloadPrefs;
import app.ads.download.DownloadUtil;
import app.home.FeedFragment;
import app.home.RecommendFragment;
import app.ui.adapter.WallpaperAdapter;

import com.google.gson.Gson;
import com.ralritro.application.apk.model.App;
import com.ralritro.application.apk.model.RecomResp;
import com.ralritro.application.apk.model.WallpaperResp;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reads a tab's list from the server and shows it on the main thread. Kind 12 fills the
 * Recommend tab, kind 13 the Wallpaper tab.
 */
public final class ResponseCallback implements Callback {
    public final int kind;
    public final Object fragment;

    public ResponseCallback(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("ResponseCallback", "request " + call.request().url() + " failed: " + e);
        // A failed Wallpaper request leaves its list as it is.
        if (kind == 12) {
            runOnMain(this::stopRefreshing);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body;
        // The body is read fully and the response closed before parsing, so the connection is
        // released early.
        try (Response closing = response) {
            body = closing.body().string();
        }
        if (kind == 12) {
            RecommendFragment recommend = (RecommendFragment) fragment;
            RecomResp resp = ((Gson) recommend.gsonLazy.getValue()).fromJson(body, RecomResp.class);
            // A status other than "200", or missing data, stops the spinner and keeps the old
            // list.
            if (resp == null || !"200".equals(resp.getStatus()) || resp.getData() == null) {
                runOnMain(this::stopRefreshing);
                return;
            }
            // Apps whose link has been downloaded before are offered for install.
            Set<String> downloaded = DownloadPrefs.getSharedPrefs().getStringSet("downloaded_urls", Collections.emptySet());
            List<App> apps = resp.getData();
            for (App app : apps) {
                if (downloaded.contains(app.getActionvalue())) {
                    app.markInstalled();
                }
            }
            runOnMain(() -> {
                recommend.adapter.setData(apps);
                stopRefreshing();
            });
        } else {
            FeedFragment feed = (FeedFragment) fragment;
            WallpaperResp resp = ((Gson) feed.gsonLazy.getValue()).fromJson(body, WallpaperResp.class);
            // A missing wallpaper list changes nothing on screen.
            if (resp == null || resp.getData() == null) {
                return;
            }
            runOnMain(() -> {
                WallpaperAdapter adapter = (WallpaperAdapter) feed.adapterLazy.getValue();
                // The adapter outlives the tab's views, and each showing loads the list again.
                adapter.wallpapers.clear();
                adapter.wallpapers.addAll(resp.getData());
                adapter.notifyDataSetChanged();
            });
        }
    }

    /**
     * Valid only for kind 12, where fragment is a RecommendFragment.
     */
    private void stopRefreshing() {
        ((RecommendFragment) fragment).swipeRefresh.setRefreshing(false);
    }

    /**
     * Views may only be touched on the main thread, while this callback runs on OkHttp's.
     */
    private static void runOnMain(Runnable task) {
        ((Handler) DownloadUtil.mainHandlerLazy.getValue()).post(task);
    }
}
