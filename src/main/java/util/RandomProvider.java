/*
 * Supplies a Random through a kind-0 LocalValueFactory, so each thread gets and reuses its own
 * Random instead of sharing one.
 */
package util;

import java.util.Random;

public final class RandomProvider extends RandomSource {
    public final LocalValueFactory storage = new LocalValueFactory(0);

    @Override
    public final Random getRandom() {
        return (Random) this.storage.get();
    }
}
