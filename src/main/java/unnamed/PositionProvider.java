/*
 * Computes a popup's top-left from anchor bounds. In RTL the popup's end lines up with the
 * anchor's end and the offset is mirrored; then both axes are clamped into the window.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;

/** Below the anchor's start edge, moved by the offset, inside the window (pixels). */
public class PositionProvider {
    public final int offsetX;
    public final int offsetY;

    public PositionProvider(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public Point calculatePosition(Rect anchorBounds, Point windowSize, Direction direction, Point popupSize) {
        int x = direction == Direction.Ltr ? anchorBounds.left + offsetX : anchorBounds.right - popupSize.x - offsetX;
        int y = anchorBounds.bottom + offsetY;
        // Example: window width 1080 and popup width 400 clamp an x of 900 to 680; a negative x
        // becomes 0, and 0 also wins when the popup is wider than the window.
        return new Point(Math.max(0, Math.min(x, windowSize.x - popupSize.x)), Math.max(0, Math.min(y, windowSize.y - popupSize.y)));
    }
}
