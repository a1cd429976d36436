/*
 * Two int states, both starting at zero, made fresh for each instance.
 */
package unnamed;

public final class OwnerMetrics {
    public final MutableAction primary = StateFactory.stateOf(0), secondary = StateFactory.stateOf(0);
}
