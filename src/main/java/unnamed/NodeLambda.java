/*
 * One callable class whose kind picks among three jobs for a positioned view node. Each job
 * returns Unit or a packed offset boxed in PackedOffset.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Kind 0 places the overlay; 1 gives the offset; 2 the view's place in its window. */
public final class NodeLambda implements Function0 {
    public final PositionedViewNode node;
    public final int kind;

    public NodeLambda(PositionedViewNode node, int kind) {
        this.node = node;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                node.updateOffset();
                return Unit.INSTANCE;
            case 1:
                return new PackedOffset(node.offset);
            default:
                LayoutCoordinates coordinates = (LayoutCoordinates) node.state.getValue();
                // With no coordinates yet, it returns a fixed packed constant instead of a
                // location.
                if (coordinates == null) return new PackedOffset(9205357640488583168L);
                int[] at = new int[2];
                coordinates.view.getLocationInWindow(at);
                // Window pixels are widened to floats and packed, x in the high half.
                return new PackedOffset(PackedOffset.pack(at[0], at[1]));
        }
    }
}
