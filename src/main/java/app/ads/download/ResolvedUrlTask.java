/*
 * Picks the download's file name from the last segment of the final path. For a final path of
 * /files/app-1.apk the name is app-1.apk, while the download itself still uses url as given.
 */
package app.ads.download;

import android.content.Context;

import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * Runs on the main thread once a link has been resolved: when the link ends up at an .apk, that
 * file is downloaded under the link, else the address is reported as wrong.
 */
public final class ResolvedUrlTask implements Runnable {
    public final Response response;
    public final Context context;
    public final String url;

    public ResolvedUrlTask(Response response, Context context, String url) {
        this.response = response;
        this.context = context;
        this.url = url;
    }

    @Override
    public void run() {
        // After this only the request is read, so the body is closed at once; request() stays
        // usable after close.
        response.close();
        // The request of the response is the last one, after every redirect.
        HttpUrl finalUrl = response.request().url();
        String path = finalUrl.encodedPath();
        if (path.endsWith(".apk")) {
            DownloadUtil.startOrOpenDownload(context, url, path.substring(path.lastIndexOf('/') + 1));
        } else {
            new UrlErrorToastTask().run();
        }
    }
}
