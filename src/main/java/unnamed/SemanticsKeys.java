/*
 * Holds a shared key string for semantics entries, so writers and readers use one spelling.
 */
package unnamed;

public final class SemanticsKeys {
    public static final String POSITION = "Position";
}
