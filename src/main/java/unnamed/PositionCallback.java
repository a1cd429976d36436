/*
 * Called with a node's coordinates, it takes that view's parent as the overlay anchor and rechecks
 * the bounds, placing the overlay if they changed.
 */
package unnamed;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Kind 0: the node's parent view is the overlay's anchor. */
public final class PositionCallback implements Function1 {
    public final OverlayLayout layout;
    public final int kind;

    public PositionCallback(OverlayLayout layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object coordinates) {
        // A view with no parent gives null, and then bounds checks do nothing.
        layout.anchor = (View) ((LayoutCoordinates) coordinates).view.getParent();
        layout.updateParentBounds();
        return Unit.INSTANCE;
    }
}
