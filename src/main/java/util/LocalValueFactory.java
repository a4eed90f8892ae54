/*
 * Gives each thread its own lazily created value, chosen by kind: 0 yields a Random, 1 a strict
 * HTTP-date formatter in GMT, and any other kind a PostingState. A value per thread matters
 * because SimpleDateFormat is not safe to share between threads.
 */
package util;

import dates.HttpDates;
import support.PostingState;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

public final class LocalValueFactory extends ThreadLocal<Object> {

    public final int kind;

    public LocalValueFactory(int kind) {
        this.kind = kind;
    }

    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        switch (this.kind) {
            case 0:
                return new Random();
            case 1:
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                // Non-lenient parsing rejects out-of-range fields such as day 32 instead of
                // rolling them over.
                simpleDateFormat.setLenient(false);
                simpleDateFormat.setTimeZone(HttpDates.gmtZone);
                return simpleDateFormat;
            default:
                return new PostingState();
        }
    }
}
