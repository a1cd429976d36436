/*
 * Makes a MeasurePolicy that turns the LinearLayout it is given into a spaced, aligned column. The
 * view passed in must be a LinearLayout.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;

public final class ColumnLayout {
    /** A vertical LinearLayout: children spaced and aligned by arrangement, aligned across by alignment. */
    public static MeasurePolicy measurePolicy(SpacedArrangement arrangement, int alignment, Composer composer, int flags) {
        return view -> {
            LinearLayout layout = (LinearLayout) view;
            layout.setOrientation(LinearLayout.VERTICAL);
            // Calls the arrangement's alignment function once: a result of 0 counts as top
            // alignment, any other result as bottom.
            int offset = (Integer) arrangement.alignment.invoke(0, 1);
            layout.setGravity(alignment | (offset == 0 ? Gravity.TOP : Gravity.BOTTOM));
            GradientDrawable spacer = new GradientDrawable();
            // Spacing is in dp and is converted to pixels: spacing 8 at density 2.75 gives
            // round(22.0) = 22 px.
            spacer.setSize(0, Math.round(arrangement.spacing * view.getResources().getDisplayMetrics().density));
            layout.setDividerDrawable(spacer);
            // SHOW_DIVIDER_MIDDLE draws the spacer only between children, so the first and last
            // child get no extra gap.
            layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        };
    }
}
