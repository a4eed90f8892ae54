package events;

/** Posted on the event hub when DownloadManager has finished a download. */
public final class DownloadCompletedEvent {
}
