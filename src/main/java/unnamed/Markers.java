/*
 * EMPTY is one Sentinel, created once when Markers is loaded.
 */
package unnamed;

public final class Markers {
    public static final Sentinel EMPTY = new Sentinel();
}
