/*
 * Adds two mutable fields, a Handle anchor and a long durationNanos, to ChatUtils.
 */
package unnamed;

public final class PendingSnapshot extends ChatUtils {
    public Handle anchor;
    public long durationNanos;
}
