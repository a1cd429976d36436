/*
 * Used as a measure policy: applying it stores the caller's direction on the overlay and places it
 * again, so a start-aligned provider switches sides.
 */
package unnamed;

import android.view.View;

/** Gives the overlay its caller's layout direction. */
public final class PopupMeasurePolicy implements MeasurePolicy {
    public final OverlayLayout layout;
    public final Direction direction;

    public PopupMeasurePolicy(OverlayLayout layout, Direction direction) {
        this.layout = layout;
        this.direction = direction;
    }

    @Override
    public void apply(View view) {
        layout.parentDirection = direction;
        // Placing needs anchor bounds, so this does nothing before the anchor is measured.
        layout.updatePosition();
    }
}
