/*
 * Boxes a packed float pair and offers static packing and adding; add unpacks both values, sums
 * each axis and packs the result.
 */
package unnamed;

/** Two floats packed in a long: x in the high half, y in the low half. */
public final class PackedOffset {
    public final long packedValue;

    public PackedOffset(long packedValue) {
        this.packedValue = packedValue;
    }

    public static long pack(float x, float y) {
        // Raw bits keep NaN payloads, and the mask stops y's sign bits from spilling into x.
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }

    public static long add(long a, long b) {
        // Example: (1, 2) plus (3, 4) gives (4, 6).
        return pack(Float.intBitsToFloat((int) (a >> 32)) + Float.intBitsToFloat((int) (b >> 32)), Float.intBitsToFloat((int) a) + Float.intBitsToFloat((int) b));
    }
}
