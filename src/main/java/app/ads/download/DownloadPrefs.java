package app.ads.download;

import android.content.SharedPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class DownloadPrefs {
    public static final Lazy sharedPrefsLazy = LazyKt.lazy(DownloadLazyValues.SHARED_PREFERENCES);
    public static final Lazy gsonLazy = LazyKt.lazy(DownloadLazyValues.GSON);
    public static final Lazy urlIdMapTypeLazy =
            LazyKt.lazy(DownloadLazyValues.URL_ID_MAP_TYPE);

    public static SharedPreferences getSharedPrefs() {
        return (SharedPreferences) sharedPrefsLazy.getValue();
    }
}
