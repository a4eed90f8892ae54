/*
 * Only holds the process-wide RandomSource used by default.
 */
package util;

public abstract class RandomBase {
    /** Shared by every caller; each thread still draws from its own Random. */
    public static final RandomSource defaultSource = new RandomProvider();
}
