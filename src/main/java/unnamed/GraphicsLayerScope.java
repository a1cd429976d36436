/*
 * Writes layer properties straight onto an Android view, so each setter takes effect on the view
 * at once.
 */
package unnamed;

import android.view.View;

/** Applies a layer's alpha, scale and transform origin (fractions of the size) to a view. */
public final class GraphicsLayerScope {
    public final View view;

    public GraphicsLayerScope(View view) {
        this.view = view;
    }

    public void setAlpha(float alpha) {
        view.setAlpha(alpha);
    }

    public void setScaleX(float scale) {
        view.setScaleX(scale);
    }

    public void setScaleY(float scale) {
        view.setScaleY(scale);
    }

    public void setTransformOrigin(long origin) {
        // The pivot is the fraction times the current size: origin (0.5, 1) on a 200 x 100 view
        // gives a pivot of (100, 100). Before layout the size is 0, so the pivot is 0 too.
        view.setPivotX(Float.intBitsToFloat((int) (origin >> 32)) * view.getWidth());
        view.setPivotY(Float.intBitsToFloat((int) origin) * view.getHeight());
    }
}
