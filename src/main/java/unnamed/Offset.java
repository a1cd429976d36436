/*
 * Wraps one packed long fixed at construction; the shared default is computed once when the class
 * loads.
 */
package unnamed;

/** A transform origin: x and y fractions of the size, packed as in PackedOffset. */
public final class Offset {
    /** The centre. */
    public static final long DEFAULT = PackedOffset.pack(0.5F, 0.5F);

    public final long packed;

    public Offset(long packed) {
        this.packed = packed;
    }
}
