/*
 * Sets up process-wide state at start. It stores the instance and context in statics that
 * AppGlobals reads, creates the notification channel, starts the ad SDK and requests the
 * configuration. The request runs asynchronously, so code reading the configured values sees empty
 * strings until ConfigurationCallback has filled them.
 */
package com.ralritro.application.apk;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import app.ads.download.AdUtil;
import app.config.AppConfig;

import com.google.gson.Gson;
import com.kwad.sdk.api.KsAdSDK;
import com.ralritro.application.apk.model.CartoonConfiguration;
import com.ralritro.application.apk.model.Configuration;

import common.AppGlobals;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Starts the ad SDK and loads the app's configuration from the server. */
public final class MyApplication extends Application {
    public static MyApplication instance;
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The context is stored before anything else, so AppGlobals.getContext() works for
        // everything that runs after this.
        context = getApplicationContext();
        // The download progress notifications are posted on this channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Id and name are the same string, and low importance posts progress without sound.
            NotificationChannel channel = new NotificationChannel("Default channel", "Default channel",
                    NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        KsAdSDK.init(this);
        // The address is the API base plus "config": a base ending in /api/ gives /api/config.
        new OkHttpClient().newCall(new Request.Builder().url(AppGlobals.apiBase() + "config").build())
                .enqueue(new ConfigurationCallback());
    }

    /**
     * The configuration's data holds the cartoon configuration as a JSON string: the ad position
     * ids and the target app's link, name and package.
     */
    static final class ConfigurationCallback implements Callback {
        @Override
        public void onFailure(Call call, IOException e) {
            // A failed load is only logged, and the target app values keep their previous
            // contents.
            Log.e("MyApplication", "loading the configuration failed: " + e);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String body;
            // try-with-resources closes the response once the body has been read into a string.
            try (Response closing = response) {
                body = closing.body().string();
            }
            Gson gson = new Gson();
            Configuration configuration = gson.fromJson(body, Configuration.class);
            // A missing level (empty or unparseable body, no data, or no cartoon configuration) is
            // logged with the body and leaves all values unchanged.
            if (configuration == null || configuration.getData() == null
                    || configuration.getData().getCartoonConfiguration() == null) {
                Log.e("MyApplication", "no cartoon configuration in " + body);
                return;
            }
            // The cartoon configuration is JSON inside JSON, so it is parsed a second time.
            CartoonConfiguration cartoon = gson.fromJson(configuration.getData().getCartoonConfiguration(),
                    CartoonConfiguration.class);
            // OkHttp runs this callback on its own thread, so these statics are written off the
            // main thread.
            AdUtil.updatePosIds(cartoon.getSplash(), cartoon.getInterstitial(), cartoon.getReward());
            AppGlobals.cpaUrl = cartoon.getUrl();
            AppGlobals.cpaName = cartoon.getName();
            AppConfig.targetAppUrl = cartoon.getUrl();
            AppConfig.targetPackageName = cartoon.getPackageName();
            // targetAppId receives the name, the same value as AppGlobals.cpaName.
            AppConfig.targetAppId = cartoon.getName();
        }
    }
}
