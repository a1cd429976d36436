/*
 * Callback that turns the value a resumed SuspendOps.execute received into its return value.
 */
package unnamed;

/** Gets the value a suspended SuspendOps.execute resumed with, with the anchor it was given. */
public interface TaskScope {
    Object resume(Handle anchor, Object value);
}
