/*
 * Static helper that changes a caller's window layout parameters in place. It returns nothing and
 * keeps no state between calls.
 */
package unnamed;

import android.view.WindowManager;

public final class WindowUtils {
    /** Lets the window lay out into the display cutout on the short edges. */
    public static void setLayoutFlags(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
