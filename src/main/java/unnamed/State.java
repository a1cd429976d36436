/*
 * A read-only source of a value of type T, read through getValue.
 */
package unnamed;

public interface State<T> {
    T getValue();
}
