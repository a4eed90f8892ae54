package app.ads.download;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * url_id_map 的 Gson 类型标记
 */
public final class UrlIdMapType extends TypeToken<Map<String, ? extends Long>> {
}
