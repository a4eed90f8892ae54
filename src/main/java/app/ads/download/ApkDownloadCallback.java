package app.ads.download;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import common.AppGlobals;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ApkDownloadCallback implements Callback {
    private static final Runnable FAILURE_TOAST =
            () -> Toast.makeText(AppGlobals.getContext(), "下载失败！", Toast.LENGTH_SHORT).show();
    public final boolean openAfterDownload;

    public ApkDownloadCallback(boolean openAfterDownload) {
        this.openAfterDownload = openAfterDownload;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Log.e("lytest", "DownloadUtil realDownloadCPA onFailure: " + e);// 处理下载失败的情况
        ((Handler) DownloadUtil.mainHandlerLazy.getValue()).post(FAILURE_TOAST);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        InputStream inputStream = null;
        if (response.code() == 200) {
            ResponseBody body = response.body();
            if (body == null)
                return;
            // 删除旧文件
            if (DownloadUtil.getPartFile().exists()) {
                DownloadUtil.getPartFile().delete();
            }
            // 下载新文件
            DownloadUtil.getPartFile().createNewFile();
            OutputStream outputStream = null;
            try {
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(DownloadUtil.getPartFile());
                long total = body.contentLength();
                DownloadUtil.downloadProgress = -1;
                long downloaded = 0;
                byte[] buffer = new byte[4096];

                int len;
                while (true) {
                    len = inputStream.read(buffer);
                    if (len == -1)
                        break;
                    outputStream.write(buffer, 0, len);
                    downloaded += (long) len;
                    // 处理下载进度
                    int progress = (int) ((double) downloaded / (double) total * (double) 100);
                    // 更新下载进度，您可以在这里处理下载进度的变化
                    if (progress - DownloadUtil.downloadProgress >= 1) { // 只有当进度发生1%以上变化时才显示通知
                        DownloadUtil.showProgressNotification(progress);
                        DownloadUtil.downloadProgress = progress;
                    }
                }
                DownloadUtil.getPartFile().renameTo(DownloadUtil.getCpaFile());// 下载完成后的操作
                if (DownloadUtil.downloadProgress < 100) { // 长度未知（total 为 -1）时进度无从计算，完成时补发通知
                    DownloadUtil.showProgressNotification(100);
                }
                if (openAfterDownload) {
                    DownloadUtil.installApk(AppGlobals.getContext(), DownloadUtil.getCpaFile());
                }
            } catch (Exception e) {
                Log.e("lytest", "DownloadUtil realDownloadCPA onResponse: " + e);
                // 下载中断：删除残缺文件，撤下进度通知并提示
                if (DownloadUtil.getPartFile().delete()) {
                    ((NotificationManagerCompat) DownloadUtil.notificationManagerLazy.getValue()).cancel(0);
                    ((Handler) DownloadUtil.mainHandlerLazy.getValue()).post(FAILURE_TOAST);
                }
            } finally {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        } else {
            response.close();
        }
    }
}
