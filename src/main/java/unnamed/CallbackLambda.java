/*
 * A callback that ignores its argument for every kind and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Kind 24 is told each route the screen host shows; the auth host has nothing to do then. */
public final class CallbackLambda implements Function1 {
    public final int kind;

    public CallbackLambda(int kind) {
        this.kind = kind;
    }

    /**
     * Nothing is done with the route, whatever the kind.
     */
    @Override
    public Object invoke(Object route) {
        return Unit.INSTANCE;
    }
}
