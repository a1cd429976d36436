/*
 * touchTargetSize never reads the view, so every instance returns the same packed size whatever
 * view it wraps.
 */
package unnamed;

import android.view.View;

/** Where a laid-out view is, and the minimum touch target for it. */
public class LayoutCoordinates {
    public final View view;

    public LayoutCoordinates(View view) {
        this.view = view;
    }

    /** The minimum touch target, 48 x 48 dp, packed as two floats. */
    public long touchTargetSize() {
        return PackedOffset.pack(48f, 48f);
    }
}
