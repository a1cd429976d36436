/*
 * A coroutine body that loops without end, asking the overlay layout to recheck its anchor's
 * bounds after each 16 ms delay. It stops only when its scope is cancelled and the delay fails.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;

/** Kind 4: every 16 ms the overlay checks whether its anchor moved. */
public final class ModeTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OverlayLayout layout;
    public final int kind;
    public int label;

    public ModeTask(OverlayLayout layout, Continuation<Object> completion, int kind) {
        super(2, completion);
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new ModeTask(layout, completion, kind);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // A fresh instance is made per launch, so each running loop keeps its own label.
        return ((ModeTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        while (true) {
            // On the first call label is 0, so the check is skipped and the loop waits first;
            // every resume after a delay sees label 1 and rechecks the anchor.
            if (label == 1) layout.updateParentBounds();
            label = 1;
            // When delay suspends, the marker is returned and the coroutine machinery calls
            // invokeSuspend again after 16 ms.
            if (DelayKt.delay(16L, this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }
    }
}
