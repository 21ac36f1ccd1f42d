package org.selvelor.kmforchange.utils;

/**
 * Contains run utility method.
 */
public abstract class RunUtils {

    /**
     * Calculate pace math method.
     *
     * @param time
     *            The time in second
     * @param distance
     *            The distance in meter
     *
     * @return The pace
     */
    public static int calculatePace(final long time, final long distance) {
        // Returns seconds per kilometer, so 1800 s over 5000 m gives 360. Zero input gives 0,
        // which formatPace shows as a placeholder.
        if (time != 0 && distance != 0) {
            return (int) (time / ((double) distance / 1000D));
        } else {
            return 0;
        }
    }
}
