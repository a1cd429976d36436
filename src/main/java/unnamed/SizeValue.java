/*
 * Immutable wrapper around one packed long, so a size passes as a single value.
 */
package unnamed;

/** A size in dp: two floats packed in a long, width in the high half. */
public final class SizeValue {
    public final long packedValue;

    public SizeValue(long packedValue) {
        this.packedValue = packedValue;
    }
}
