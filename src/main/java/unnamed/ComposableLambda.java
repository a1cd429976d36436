/*
 * Wraps a body in its own group so the body's slots and views sit under key, apart from its
 * siblings.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** A composable body under its own group key; body is replaced when the caller recomposes. */
public final class ComposableLambda implements Function2 {
    public final int key;
    public final boolean tracked;
    public Function2 body;

    public ComposableLambda(int key, boolean tracked, Function2 body) {
        this.key = key;
        this.tracked = tracked;
        this.body = body;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        Composer c = (Composer) composer;
        // body is read on each invoke, so replacing it takes effect on the next pass under the
        // same group path.
        c.startGroup(key);
        body.invoke(c, flags);
        c.endGroup(false);
        return Unit.INSTANCE;
    }
}
