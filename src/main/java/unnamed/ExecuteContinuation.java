/*
 * Resumes a suspended SuspendOps.execute. The resumed value is stored in result, and execute is
 * entered again with this object. The job, anchor, scope and label fields of this object carry
 * state from one suspension to the next.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps a suspended call's result and the fields that must outlive the suspension. execute
 * receives this object on every resume.
 */
public final class ExecuteContinuation extends ContinuationImpl {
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

    public ExecuteContinuation(Continuation continuation) {
        super(continuation);
    }
}
