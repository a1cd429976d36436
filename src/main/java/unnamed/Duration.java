/*
 * Packs nanoseconds into this long encoding, tests for infinity and reads values back in a chosen
 * unit, so durations travel as plain longs.
 */
package unnamed;

/**
 * kotlin's Duration encoding in a long: the upper bits hold nanoseconds when the low bit is 0 and
 * milliseconds when it is 1.
 */
public final class Duration {
    /**
     * Both are millisecond encodings with the low bit set: INFINITE is (Long.MAX_VALUE / 2 << 1) +
     * 1, and NEG_INFINITE is the same for -(Long.MAX_VALUE / 2).
     */
    public static final long INFINITE = Long.MAX_VALUE, NEG_INFINITE = 2L - Long.MAX_VALUE;
    private static final long MAX_NANOS = 4_611_686_018_426_999_999L;

    /** Long.MAX_VALUE and Long.MIN_VALUE nanoseconds are the infinite durations. */
    public static long ofNanos(long nanos) {
        // Only MAX_VALUE and MIN_VALUE pass this test; MIN_VALUE passes because nanos - 1 wraps
        // round to MAX_VALUE.
        if ((1L | (nanos - 1L)) == Long.MAX_VALUE) return nanos < 0 ? NEG_INFINITE : INFINITE;
        // 1500 ns is stored as 3000. Beyond MAX_NANOS only whole milliseconds are kept, shifted,
        // with the low bit set.
        return nanos >= -MAX_NANOS && nanos <= MAX_NANOS ? nanos << 1 : ((nanos / 1_000_000L) << 1) + 1;
    }

    public static boolean isInfinite(long duration) {
        return duration == INFINITE || duration == NEG_INFINITE;
    }

    public static long toLongIn(long duration, DurationUnit unit) {
        if (isInfinite(duration)) return duration < 0 ? Long.MIN_VALUE : Long.MAX_VALUE;
        long value = duration >> 1, from = (duration & 1) == 0 ? 1L : 1_000_000L;
        // A raw value of 3001 is 1500 ms, so SECONDS gives 1500 / 1000 = 1; the division truncates
        // toward zero.
        return from >= unit.nanos ? value * (from / unit.nanos) : value / (unit.nanos / from);
    }
}
