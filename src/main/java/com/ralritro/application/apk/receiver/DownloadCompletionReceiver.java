package com.ralritro.application.apk.receiver;

import app.ads.download.DownloadLazyValues;

import events.DownloadCompletedEvent;

import app.ads.download.DownloadPrefs;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import app.ads.download.DownloadUtil;

import java.util.LinkedHashSet;
import java.util.Set;

import support.EventHub;

public final class DownloadCompletionReceiver extends BroadcastReceiver {
  public final Lazy downloadManager = LazyKt.lazy(DownloadLazyValues.DOWNLOAD_MANAGER);
  
  @Override
  public final void onReceive(Context context, Intent intent) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(intent, "intent");
    if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.DOWNLOAD_COMPLETE")) {
      long downloadId = intent.getLongExtra("extra_download_id", -1L);
      if (downloadId != -1L) {
        Cursor cursor = ((DownloadManager)this.downloadManager.getValue()).query((new DownloadManager.Query()).setFilterById(new long[] { downloadId }));
        try {
          if (cursor != null && cursor.moveToFirst()) {
            int uriColumn = cursor.getColumnIndex("uri");
            int localUriColumn = cursor.getColumnIndex("local_uri");
            if (uriColumn != -1 && localUriColumn != -1) {
              String url = cursor.getString(uriColumn);
              String localUri = cursor.getString(localUriColumn);
              if (localUri != null) {
                Uri uri = Uri.parse(localUri);
                if (Intrinsics.areEqual(uri.getScheme(), "file")) {
                  String path = uri.getPath();
                  if (path != null) {
                    Intrinsics.checkNotNull(url);
                    // Remember the source URL among the completed downloads
                    LinkedHashSet downloadedUrls = new LinkedHashSet();
                    Set storedUrls = DownloadPrefs.getSharedPrefs().getStringSet("downloaded_urls", null);
                    if (storedUrls != null)
                      downloadedUrls.addAll(storedUrls); 
                    downloadedUrls.add(url);
                    DownloadPrefs.getSharedPrefs().edit().putStringSet("downloaded_urls", downloadedUrls).apply();
                    EventHub.getDefault().post(new DownloadCompletedEvent());
                    DownloadUtil.installApk(context, path);
                  } 
                } 
              } 
            } 
          } 
        } finally {
          if (cursor != null)
            cursor.close(); 
        } 
      } 
    } 
  }
}
