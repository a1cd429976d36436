/*
 * Boxes a packed int pair in one immutable long for passing around.
 */
package unnamed;

/** Two ints packed in a long, x in the high half. */
public final class PackedPosition {
    public final long packedValue;

    public PackedPosition(long packedValue) {
        this.packedValue = packedValue;
    }
}
