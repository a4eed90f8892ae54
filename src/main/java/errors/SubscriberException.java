package errors;

/** A subscriber that can't be registered, or a handler that failed. */
public final class SubscriberException extends RuntimeException {
    public SubscriberException(String message) {
        super(message);
    }

    public SubscriberException(String message, Throwable cause) {
        super(message, cause);
    }
}
