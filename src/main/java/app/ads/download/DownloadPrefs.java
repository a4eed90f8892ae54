package app.ads.download;

import android.content.SharedPreferences;

public abstract class DownloadPrefs {
    public static final F1.e_2 sharedPrefsLazy = com.bumptech.glide.e_2.t(DownloadLazyValues.SHARED_PREFERENCES);
    public static final F1.e_2 gsonLazy = com.bumptech.glide.e_2.t(DownloadLazyValues.GSON);
    public static final F1.e_2 typeTokenLazy =
            com.bumptech.glide.e_2.t(DownloadLazyValues.URL_ID_MAP_TYPE);

    public static SharedPreferences getSharedPrefs() {
        return (SharedPreferences) sharedPrefsLazy.a();
    }
}
