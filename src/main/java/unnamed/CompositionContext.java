/*
 * Holds the parent's locals map itself, so later changes to that map show through.
 */
package unnamed;

/** The parent's locals, for a child composition. */
public final class CompositionContext {
    public final CompositionLocals locals;

    public CompositionContext(CompositionLocals locals) {
        this.locals = locals;
    }
}
