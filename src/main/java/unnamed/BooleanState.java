/*
 * Interface with no members, so it requires nothing of implementers.
 */
package unnamed;

public interface BooleanState {
}
