/*
 * Positions an overlay from packed offset and size values.
 */
package unnamed;

public interface OverlayHandle {
    /** Moves the overlay to offset (two floats, pixels). */
    void update(long offset, long size);
}
