/*
 * Holds the state of one handler scan: the class being scanned, the methods found so far and, per
 * method key, the most derived class that declared it. clear resets every field, the private key
 * map included, so the same object can serve another scan.
 */
package support;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** State of one scan for handlers, from a subscriber class up through its superclasses. */
public final class MethodSearch {
    public Class<?> clazz;
    public boolean skipSuperClasses;
    public final Map<Class<?>, Object> methodsByEventType = new HashMap<>();
    public final List<HandlerMethod> foundMethods = new ArrayList<>();
    private final Map<String, Class<?>> classByMethodKey = new HashMap<>();

    /**
     * Whether a method may be added as a handler of the event type. Classes are scanned from the
     * subclass up, so a method with the same name and event type in a superclass is refused: the
     * subclass's handler wins.
     */
    public boolean checkAdd(Method method, Class<?> eventType) {
        String key = method.getName() + '>' + eventType.getName();
        Class<?> declaring = method.getDeclaringClass();
        Class<?> earlier = classByMethodKey.get(key);
        // With Sub and Base both declaring onEvent(Msg) and Sub scanned first, earlier is Sub. Sub
        // isn't assignable from Base, so Base's method is refused. A key seen for the first time,
        // or one declared lower than before, is accepted and recorded.
        if (earlier == null || earlier.isAssignableFrom(declaring)) {
            classByMethodKey.put(key, declaring);
            return true;
        }
        return false;
    }

    void clear() {
        clazz = null;
        skipSuperClasses = false;
        methodsByEventType.clear();
        foundMethods.clear();
        classByMethodKey.clear();
    }
}
