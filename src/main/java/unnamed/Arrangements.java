/*
 * Columns stacked from the top with no spacing between children.
 */
package unnamed;

public final class Arrangements {
    public static final SpacedArrangement TOP = new SpacedArrangement(0f, new ErrorHandler(2));
}
