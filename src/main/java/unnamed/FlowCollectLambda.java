/*
 * A three-argument suspend lambda with three variants chosen by label, each ignoring its receiver
 * and only unboxing its value argument. invoke casts the value, builds a fresh instance with the
 * same label around the given continuation and calls invokeSuspend on it directly. invokeSuspend
 * only rethrows a failed result and otherwise returns Unit, so no variant suspends.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class FlowCollectLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final int label;

    public FlowCollectLambda(int arity, Continuation continuation, int label) {
        super(arity, continuation);
        this.label = label;
    }

    @Override
    public final Object invoke(Object receiver, Object value, Object completion) {
        switch (label) {
            case 0:
                // The unpacked long is unused, but the cast still fails on a value that is not a
                // PackedOffset; label 1 likewise needs a Number.
                long j = ((PackedOffset) value).packedValue;
                new FlowCollectLambda(3, (Continuation) completion, 0).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                ((Number) value).floatValue();
                new FlowCollectLambda(3, (Continuation) completion, 1).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                long j2 = ((PackedOffset) value).packedValue;
                new FlowCollectLambda(3, (Continuation) completion, 2).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                ResultKt.throwOnFailure(result);
                break;
        }
        return Unit.INSTANCE;
    }
}
