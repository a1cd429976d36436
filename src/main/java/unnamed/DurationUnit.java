/*
 * Each unit stores its length in nanoseconds, which Duration.toLongIn multiplies or divides by.
 */
package unnamed;

/** Units a Duration converts to, each with its length in nanoseconds. */
public enum DurationUnit {
    NANOSECONDS(1L), MICROSECONDS(1_000L), MILLISECONDS(1_000_000L), SECONDS(1_000_000_000L);

    public final long nanos;

    DurationUnit(long nanos) {
        this.nanos = nanos;
    }
}
