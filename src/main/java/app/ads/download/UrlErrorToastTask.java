package app.ads.download;

import android.content.Context;
import android.widget.Toast;

import common.AppGlobals;

public final class UrlErrorToastTask implements Runnable {
    @Override
    public final void run() {
        Context context = AppGlobals.getContext();
        Toast.makeText(context, "下载地址错误！", Toast.LENGTH_SHORT).show();
    }
}
