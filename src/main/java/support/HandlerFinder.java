/*
 * Holds a process-wide cache of handler lists keyed by subscriber class, and turns a finished
 * MethodSearch into a list.
 */
package support;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Finds the handlers of subscriber classes; the lists are cached per class. */
public final class HandlerFinder {
    /**
     * ConcurrentHashMap lets several threads read and fill the cache without a lock.
     */
    public static final Map<Class<?>, List<HandlerMethod>> methodCache = new ConcurrentHashMap<>();

    public static MethodSearch prepareFindState() {
        return new MethodSearch();
    }

    /** The handlers that the scan found; the search state is cleared. */
    public static ArrayList<HandlerMethod> getMethodsAndRelease(MethodSearch search) {
        // The found methods are copied before clear(), so the returned list is unaffected by reuse
        // of the search.
        ArrayList<HandlerMethod> methods = new ArrayList<>(search.foundMethods);
        search.clear();
        return methods;
    }
}
