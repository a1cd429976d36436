/*
 * Immutable holder for one elevation value, handed to ThemedSurface when it opens an overlay
 * window.
 */
package unnamed;

/** Elevation in dp. */
public final class WindowProperties {
    public final float elevation;

    public WindowProperties(float elevation) {
        this.elevation = elevation;
    }
}
