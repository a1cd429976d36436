/*
 * Converts a packed int pair to a packed float pair: (3, 4) becomes (3.0, 4.0).
 */
package unnamed;

public final class ResultUtils {
    /** An integer offset (x high, y low) as a size of two floats. */
    public static long toSize(long intOffset) {
        return PackedOffset.pack((int) (intOffset >> 32), (int) intOffset);
    }
}
