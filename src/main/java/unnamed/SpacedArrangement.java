/*
 * Immutable pair of a spacing and an alignment function, read by a layout when it places children.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

/** Space in dp between children, and the alignment of the children in the rest of the space. */
public final class SpacedArrangement {
    public final float spacing;
    public final Function2 alignment;

    public SpacedArrangement(float spacing, Function2 alignment) {
        this.spacing = spacing;
        this.alignment = alignment;
    }
}
