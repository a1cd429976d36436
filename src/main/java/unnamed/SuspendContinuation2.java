package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Keeps a suspended call's result and the fields that must outlive the suspension. execute
 * receives this object on every resume.
 */
public final class SuspendContinuation2 extends ContinuationBase {
    public DensityContinuation job;
    public Object result;
    public Handle anchor;
    public TaskScope scope;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // mark the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return SuspendOps.execute(null, null, null, this);
    }

    public SuspendContinuation2(Continuation continuation) {
        super(continuation);
    }
}
