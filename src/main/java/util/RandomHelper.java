/*
 * Returns a random int from 0 inclusive to until exclusive, using the shared default source;
 * nextInt throws IllegalArgumentException when until is zero or negative.
 */
package util;

import java.io.Serializable;

public final class RandomHelper extends RandomBase implements Serializable {
    public final int nextRandomInt(int until) {
        return RandomBase.defaultSource.getRandom().nextInt(until);
    }
}
