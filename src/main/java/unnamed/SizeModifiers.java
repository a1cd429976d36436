/*
 * Builds Modifier instances that size an Android view inside a LinearLayout.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class SizeModifiers {
    /** Takes the parent's full width (fraction 1) or a weighted share of it. */
    public static Modifier fillWidth(Modifier modifier, float fraction) {
        return view -> {
            modifier.apply(view);
            // Fraction 1 gives weight 0, so the view just matches the parent's width; any other
            // fraction, such as 0.5, becomes the layout weight.
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, fraction == 1f ? 0f : fraction));
        };
    }
}
