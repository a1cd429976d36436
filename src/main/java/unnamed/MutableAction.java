/*
 * Adds typed int access over a state whose value is boxed.
 */
package unnamed;

/** A state holding an int, such as the home tab index. */
public interface MutableAction extends MutableState<Object> {
    int getIntValue();

    void setIntValue(int value);
}
