/*
 * Collects every addPath call into one Path. build then wraps that Path with the name and the
 * viewport for IconKt.Icon to draw.
 */
package unnamed;

import android.graphics.Path;

import java.util.List;

public final class ImageVectorBuilder {
    public final String name;
    public final float viewportWidth;
    public final float viewportHeight;
    /**
     * All paths share this one Path, and build passes the same object on. Paths added after build
     * therefore change icons already built.
     */
    public final Path path = new Path();

    public ImageVectorBuilder(String name, float defaultWidth, float defaultHeight, float viewportWidth, float viewportHeight, long tint, int blendMode, boolean autoMirror, int defaults) {
        this.name = name;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
    }

    /** Adds the nodes as one more filled path; the icon's tint colours it when drawn. */
    public static void addPath(ImageVectorBuilder builder, List nodes, SolidColor fill, float strokeWidth, int strokeCap, float strokeMiter) {
        Path path = builder.path;
        // The current point starts at 0, 0 on every call, so a relative line before any MoveTo
        // counts from the origin.
        float x = 0f;
        float y = 0f;
        for (Object node : nodes) {
            if (node instanceof MoveTo) {
                x = ((MoveTo) node).x;
                y = ((MoveTo) node).y;
                path.moveTo(x, y);
            } else if (node instanceof LineTo) {
                x = ((LineTo) node).x;
                y = ((LineTo) node).y;
                path.lineTo(x, y);
            } else if (node instanceof RelativeLineTo) {
                // Relative nodes move from the last point: after MoveTo(2, 2), RelativeLineTo(3,
                // 0) draws to (5, 2).
                x += ((RelativeLineTo) node).dx;
                y += ((RelativeLineTo) node).dy;
                path.lineTo(x, y);
            } else {
                // Any node that is none of the three line types closes the current contour.
                path.close();
            }
        }
    }

    public ImageVector build() {
        return new ImageVector(name, path, viewportWidth, viewportHeight);
    }
}
