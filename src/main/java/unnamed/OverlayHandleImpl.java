/*
 * Places a wrap-content popup over its anchor. Each update unpacks a float offset, rounds it to
 * pixels, shows the popup on first use and moves it after that. The last pixel position is kept
 * and can be read back packed as ints.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** Shows content in a popup window over the anchor's window. */
public class OverlayHandleImpl implements OverlayHandle {
    public final View anchor;
    public final PopupWindow window;
    public int x;
    public int y;

    public OverlayHandleImpl(View anchor, View content) {
        this.anchor = anchor;
        window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** size is unused: the node passes it unspecified. */
    @Override
    public void update(long offset, long size) {
        // Rounding: an x of 10.6 becomes 11.
        x = Math.round(Float.intBitsToFloat((int) (offset >> 32)));
        y = Math.round(Float.intBitsToFloat((int) offset));
        if (!window.isShowing()) window.showAtLocation(anchor, Gravity.START | Gravity.TOP, x, y);
        // A width and height of -1 keep the popup's current size.
        window.update(x, y, -1, -1);
    }

    /** Two ints, x in the high half. */
    public long getPosition() {
        // The mask keeps a negative y from filling the high half with ones.
        return ((long) x << 32) | (y & 0xFFFFFFFFL);
    }

    public void dismiss() {
        window.dismiss();
    }
}
