package app.ads.download;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class UrlResolveCallback implements Callback {

    public final String url;
    public final Context context;

    public UrlResolveCallback(Context context, String url) {
        this.context = context;
        this.url = url;
    }


    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("lytest", "DownloadUtil resolveUrl onFailure: " + e);// 处理下载失败的情况
        ((Handler) DownloadUtil.mainHandlerLazy.getValue()).post(new UrlErrorToastTask());
    }

    @Override
    public void onResponse(Call call, Response response) {
        ((Handler) DownloadUtil.mainHandlerLazy.getValue())
                .post(new ResolvedUrlTask(response, context, url));
    }
}
