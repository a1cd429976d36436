/*
 * ImageVectorBuilder.build creates these, and IconKt.Icon draws them by scaling the path from this
 * viewport to a 24 dp square.
 */
package unnamed;

import android.graphics.Path;

/** A named vector icon: its filled path in a viewport. */
public final class ImageVector {
    public final String name;
    public final Path path;
    public final float viewportWidth;
    public final float viewportHeight;

    public ImageVector(String name, Path path, float viewportWidth, float viewportHeight) {
        this.name = name;
        this.path = path;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
    }
}
