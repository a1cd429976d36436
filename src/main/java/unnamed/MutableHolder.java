/*
 * A marker type: a mutable state of objects with nothing added.
 */
package unnamed;

public interface MutableHolder extends MutableState<Object> {
}
