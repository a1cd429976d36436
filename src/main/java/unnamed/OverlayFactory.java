/*
 * Creates an overlay handle for an anchor view and a display density.
 */
package unnamed;

import android.view.View;

public interface OverlayFactory {
    OverlayHandle create(View anchor, Density density);
}
