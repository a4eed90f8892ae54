/*
 * Abstract supplier of a Random; subclasses choose which instance each call returns.
 */
package util;

import java.util.Random;

public abstract class RandomSource {
    public abstract Random getRandom();
}
