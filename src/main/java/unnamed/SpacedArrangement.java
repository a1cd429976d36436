package unnamed;

/** Space in dp between children, and the alignment of the children in the rest of the space. */
public final class SpacedArrangement {
    public final float spacing;
    public final SuspendAction alignment;

    public SpacedArrangement(float spacing, SuspendAction alignment) {
        this.spacing = spacing;
        this.alignment = alignment;
    }
}
