/*
 * Static fields that the configuration callback fills and that RewardRunnable checks for emptiness
 * before prefetching.
 */
package app.config;

/** The target app that the configuration names; empty until the configuration has loaded. */
public final class AppConfig {
    public static String targetAppId = "";
    public static String targetAppUrl = "";
    public static String targetPackageName = "";
}
