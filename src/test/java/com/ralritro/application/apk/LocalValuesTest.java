/*
 * Checks the thread-local values. The default RandomSource hands each thread its own Random, and
 * LocalValueFactory builds a strict GMT date format and a PostingState.
 */
package com.ralritro.application.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import support.PostingState;
import util.LocalValueFactory;
import util.RandomBase;

/** Thread-local values. */
public class LocalValuesTest {
    @Test
    public void eachThreadGetsItsOwnRandom() throws InterruptedException {
        Random mine = RandomBase.defaultSource.getRandom();
        // Repeated calls on one thread return the very same instance.
        assertSame(mine, RandomBase.defaultSource.getRandom());
        AtomicReference<Random> other = new AtomicReference<>();
        Thread thread = new Thread(() -> other.set(RandomBase.defaultSource.getRandom()));
        thread.start();
        thread.join();
        // join waits for the thread to finish, so other is set before the check.
        assertNotSame(mine, other.get());
    }

    @Test
    public void httpDateFormatIsStrictAndInGmt() throws ParseException {
        SimpleDateFormat format = (SimpleDateFormat) new LocalValueFactory(1).get();
        assertEquals("Thu, 01 Jan 1970 00:00:00 GMT", format.format(new Date(0)));
        // One day after the epoch is 24 × 60 × 60 × 1000 = 86,400,000 ms.
        assertEquals(86_400_000L, format.parse("Fri, 02 Jan 1970 00:00:00 GMT").getTime());
        try {
            // January has 31 days, so the format must throw here rather than roll over to 1
            // February.
            format.parse("Sat, 32 Jan 1970 00:00:00 GMT");
            throw new AssertionError("day 32 accepted");
        } catch (ParseException expected) {
            assertTrue(expected.getMessage().contains("Unparseable"));
        }
        assertTrue(new LocalValueFactory(2).get() instanceof PostingState);
    }
}
