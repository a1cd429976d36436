/*
 * A single-value enum used as a marker, carrying no fields.
 */
package unnamed;

/** Closes the current path. */
public enum PathEnd {
    INSTANCE
}
