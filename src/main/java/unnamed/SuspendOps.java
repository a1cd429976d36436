/*
 * Implements a suspend function directly against the continuation-passing convention. The frame's
 * label records where execution resumes. While waiting, COROUTINE_SUSPENDED is returned up the
 * stack.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class SuspendOps {
    /**
     * Suspend function: awaits job's next Main-mode value, then returns scope.resume(anchor, value).
     * The continuation is a ExecuteContinuation that keeps job, anchor and scope meanwhile.
     */
    public static Object execute(DensityContinuation job, Handle anchor, TaskScope scope, Continuation continuation) {
        ExecuteContinuation frame;
        // A frame whose label has the sign bit set is this call's own frame being resumed, and the
        // bit is cleared before dispatch; any other continuation gets a new frame.
        if (continuation instanceof ExecuteContinuation && (((ExecuteContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (ExecuteContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ExecuteContinuation(continuation);
        }
        Object result = frame.result;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // job, anchor and scope are saved before suspending, since the parameters are gone
                // when execution resumes through the frame.
                frame.job = job;
                frame.anchor = anchor;
                frame.scope = scope;
                frame.label = 1;
                result = job.awaitMode(InputMode.Main, frame);
                // If awaitMode suspends, the marker is returned so the caller suspends too;
                // otherwise its value is used at once.
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;
                break;
            case 1:
                // On resume the arguments come back from the frame, and throwOnFailure rethrows if
                // the awaited result is a failure.
                anchor = frame.anchor;
                scope = frame.scope;
                ResultKt.throwOnFailure(result);
                break;
            default:
                // Any other label means the frame was resumed outside this state machine.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return scope.resume(anchor, result);
    }
}
