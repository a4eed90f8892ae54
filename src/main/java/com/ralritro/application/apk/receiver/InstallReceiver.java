package com.ralritro.application.apk.receiver;

import support.RuntimeChecks;

import app.ads.download.DownloadUtil;

import lazyinit.LazyValue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bumptech.glide.d_2;

public final class InstallReceiver extends BroadcastReceiver {
  @Override
  public final void onReceive(Context context, Intent intent) {
    RuntimeChecks.checkNotNullParameter(context, "context");
    RuntimeChecks.checkNotNullParameter(intent, "intent");
    LazyValue downloadUtil = DownloadUtil.INSTANCE;
    d_2.t(context, DownloadUtil.getCpaFile());
  }
}
