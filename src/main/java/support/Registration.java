/*
 * Links a subscriber to one handler; active is volatile, so a change made on one thread is seen by
 * threads delivering events.
 */
package support;

/** One subscriber's handler for one event type; inactive once unregistered. */
public final class Registration {
    public final Object subscriber;
    public final HandlerMethod handler;
    public volatile boolean active = true;

    public Registration(Object subscriber, HandlerMethod handler) {
        this.subscriber = subscriber;
        this.handler = handler;
    }
}
