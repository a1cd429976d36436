/*
 * A callback that accepts semantics entries one key and value at a time.
 */
package unnamed;

public interface SemanticsReceiver {
    void set(String key, Object value);
}
