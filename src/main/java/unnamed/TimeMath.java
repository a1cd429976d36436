/*
 * elapsed subtracts a nanosecond mark from now; durationOf maps a saturated mark to the opposite
 * extreme, for example MIN_VALUE to MAX_VALUE.
 */
package unnamed;

/** Time elapsed since a Clock mark, as a Duration. */
public final class TimeMath {
    /** The nanoseconds since a saturated mark: one at Long.MAX_VALUE lies ahead, one at MIN_VALUE behind. */
    public static long durationOf(long mark) {
        return mark < 0 ? Long.MAX_VALUE : Long.MIN_VALUE;
    }

    public static long elapsed(long now, long mark) {
        return Duration.ofNanos(now - mark);
    }
}
