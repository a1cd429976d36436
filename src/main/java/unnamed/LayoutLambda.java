/*
 * Composes whatever Function2 the content state holds at call time. A new body stored in the state
 * therefore takes effect on the next call without a new LayoutLambda.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

/** Kind 1 composes the overlay's current body. */
public final class LayoutLambda implements Function2 {
    public final State content;
    public final int kind;

    public LayoutLambda(OverlayLayout layout, State content, int kind) {
        this.content = content;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        return ((Function2) content.getValue()).invoke(composer, flags);
    }
}
