/*
 * Creates or reuses an ImageView node through the composer. On every call it refreshes that node
 * with a new ShapeDrawable built from the icon's path.
 */
package unnamed;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.widget.ImageView;

public final class IconKt {
    /** An ImageView drawing the icon's path in tint (0: IconDefaults.TINT), 24 dp square. */
    public static void Icon(ImageVector icon, String description, Modifier modifier, long tint, Composer composer, int changed, int defaults) {
        composer.startNode();
        // A new ImageView is made only while the composer is inserting; otherwise the existing
        // node is reused and reconfigured.
        if (composer.inserting) {
            composer.createNode(ImageView::new);
        } else {
            composer.useNode();
        }
        ImageView view = (ImageView) composer.currentNode();
        // PathShape scales the path from the icon's viewport to the drawable's bounds.
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(icon.path, icon.viewportWidth, icon.viewportHeight));
        int size = Math.round(24 * view.getResources().getDisplayMetrics().density);
        drawable.setIntrinsicWidth(size);
        drawable.setIntrinsicHeight(size);
        // The (int) cast keeps the low 32 bits of tint, which are read as an ARGB colour.
        drawable.getPaint().setColor(tint != 0L ? (int) tint : IconDefaults.TINT);
        view.setImageDrawable(drawable);
        view.setContentDescription(description);
        if (modifier != null) modifier.apply(view);
        composer.endGroup(true);
    }
}
