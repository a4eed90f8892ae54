package com.ralritro.application.apk.receiver;

import kotlin.jvm.internal.Intrinsics;

import app.ads.download.DownloadUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class InstallReceiver extends BroadcastReceiver {
  @Override
  public final void onReceive(Context context, Intent intent) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(intent, "intent");
    DownloadUtil.installApk(context, DownloadUtil.getCpaFile());
  }
}
