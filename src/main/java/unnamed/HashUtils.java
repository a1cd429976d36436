/*
 * combine(5, 3, 31) is (3 + 5) * 31 = 248; int overflow wraps.
 */
package unnamed;

public final class HashUtils {
    /** One step of a data class's hash: (hash + value) * factor. */
    public static int combine(int value, int hash, int factor) {
        return (hash + value) * factor;
    }
}
