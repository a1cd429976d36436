/*
 * Extends a readable state with a setter for its value.
 */
package unnamed;

public interface MutableState<T> extends State<T> {
    void setValue(T value);
}
