package unnamed;

import kotlin.jvm.internal.Lambda;

/** Base of the numbered lambda classes: kotlin's Lambda of the given arity. */
public abstract class AbstractLambda extends Lambda<Object> {
    public AbstractLambda(int arity) {
        super(arity);
    }
}
