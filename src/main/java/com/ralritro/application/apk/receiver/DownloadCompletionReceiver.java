package com.ralritro.application.apk.receiver;

import provider.DownloadManagerProvider;

import event.DownloadCompletedEvent;

import app.ads.download.DownloadPrefs;

import lazyinit.LazyValue;

import support.RuntimeChecks;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;

import java.util.LinkedHashSet;
import java.util.Set;

import bus.EventDispatcher;

public final class DownloadCompletionReceiver extends BroadcastReceiver {
  public final LazyValue downloadManager = e_2.t(DownloadManagerProvider.INSTANCE);
  
  @Override
  public final void onReceive(Context context, Intent intent) {
    RuntimeChecks.checkNotNullParameter(context, "context");
    RuntimeChecks.checkNotNullParameter(intent, "intent");
    if (RuntimeChecks.areEqual(intent.getAction(), "android.intent.action.DOWNLOAD_COMPLETE")) {
      long downloadId = intent.getLongExtra("extra_download_id", -1L);
      if (downloadId != -1L) {
        Cursor cursor = ((DownloadManager)this.downloadManager.getValue()).query((new DownloadManager.Query()).setFilterById(new long[] { downloadId }));
        if (cursor != null && cursor.moveToFirst()) {
          int uriColumn = cursor.getColumnIndex("uri");
          int localUriColumn = cursor.getColumnIndex("local_uri");
          if (uriColumn != -1 && localUriColumn != -1) {
            String url = cursor.getString(uriColumn);
            String localUri = cursor.getString(localUriColumn);
            if (localUri != null) {
              Uri uri = Uri.parse(localUri);
              if (RuntimeChecks.areEqual(uri.getScheme(), "file")) {
                String path = uri.getPath();
                if (path != null) {
                  RuntimeChecks.checkNotNull(url);
                  // Remember the source URL among the completed downloads
                  LinkedHashSet linkedHashSet = new LinkedHashSet();
                  Set set = DownloadPrefs.getSharedPrefs().getStringSet("downloaded_urls", null);
                  if (set != null)
                    linkedHashSet.addAll(set); 
                  linkedHashSet.add(url);
                  DownloadPrefs.getSharedPrefs().edit().putStringSet("downloaded_urls", linkedHashSet).apply();
                  EventDispatcher.getDefault().post(new DownloadCompletedEvent());
                  d_2.u(context, path);
                } 
              } 
            } 
          } 
        } 
      } 
    } 
  }
}
