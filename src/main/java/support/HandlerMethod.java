/*
 * An immutable record of one handler: the reflected method, the event class it takes, the thread
 * mode that deliver checks, the priority that subscribe sorts by, and the sticky flag.
 */
package support;

import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Method;

/** A handler found on a subscriber class, with the settings of its @Subscribe. */
public final class HandlerMethod {
    public final Method method;
    public final Class<?> eventType;
    public final ThreadMode threadMode;
    /**
     * Higher values are delivered first, and equal values in registration order.
     */
    public final int priority;
    public final boolean sticky;

    public HandlerMethod(Method method, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.method = method;
        this.eventType = eventType;
        this.threadMode = threadMode;
        this.priority = priority;
        this.sticky = sticky;
    }
}
