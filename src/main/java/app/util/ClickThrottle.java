/*
 * A single static timestamp, starting at zero.
 */
package app.util;

/** Time of the last accepted download tap, shared by all app buttons. */
public final class ClickThrottle {
    public static long lastClickTime;
}
