package app.ads.download;

import java.util.Map;

/**
 * url_id_map 的 Gson 类型标记
 */
public final class UrlIdMapType extends A1.a_2<Map<String, ? extends Long>> {
}
