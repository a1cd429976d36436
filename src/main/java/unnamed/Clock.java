/*
 * Timestamps from System.nanoTime; only differences between two readings mean anything.
 */
package unnamed;

/** The monotonic clock that animation marks are read from. */
public final class Clock {
    public static long nowNanos() {
        return System.nanoTime();
    }
}
