package unnamed;

public final class ArrayUtils {
    /** Copies src[start, end) into dest from destOffset. */
    public static void copyRange(int destOffset, int start, int end, byte[] src, byte[] dest) {
        System.arraycopy(src, start, dest, destOffset, end - start);
    }
}
