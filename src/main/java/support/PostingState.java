/*
 * A mutable per-thread record: the pending events, whether posting is under way, and whether this
 * is the main thread.
 */
package support;

import java.util.ArrayList;
import java.util.List;

/** Per-thread queue of events being posted, so that a handler that posts doesn't recurse. */
public final class PostingState {
    public final List<Object> eventQueue = new ArrayList<>();
    public boolean isPosting;
    public boolean isMainThread;
}
