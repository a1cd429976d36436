/*
 * Each instance gets its own OwnerMetrics, fixed for its whole lifetime.
 */
package unnamed;

/** Something measured, whose two int measures are states. */
public final class MeasuredOwner {
    public final OwnerMetrics metrics = new OwnerMetrics();
}
