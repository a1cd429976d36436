package unnamed;

import static org.junit.Assert.*;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

import kotlin.ResultKt;
import org.junit.Test;

public class Runtime1Test {
    @Test
    public void sequentialExecutorRunsCommandsInOrderThroughOneHandOff() {
        List<Runnable> handedOff = new ArrayList<>();
        List<String> ran = new ArrayList<>();
        SequentialExecutor executor = new SequentialExecutor(handedOff::add);
        executor.execute(() -> ran.add("a"));
        executor.execute(() -> ran.add("b"));
        assertEquals(3, executor.runState);
        handedOff.get(0).run();
        assertEquals(List.of("a", "b"), ran);
        assertEquals(1, handedOff.size());
        assertEquals(1, executor.runState);
    }

    @Test
    public void sequentialExecutorRejectedHandOffs() {
        List<String> ran = new ArrayList<>();
        SequentialExecutor rejecting = new SequentialExecutor(r -> { throw new RejectedExecutionException(); });
        assertThrows(RejectedExecutionException.class, () -> rejecting.execute(() -> ran.add("dropped")));
        assertTrue(rejecting.queue.isEmpty());
        // the runner already took the command: the rejection is swallowed, other failures are not
        new SequentialExecutor(r -> { r.run(); throw new RejectedExecutionException(); }).execute(() -> ran.add("ran"));
        SequentialExecutor failing = new SequentialExecutor(r -> { r.run(); throw new IllegalStateException(); });
        assertThrows(IllegalStateException.class, () -> failing.execute(() -> ran.add("ran too")));
        assertEquals(List.of("ran", "ran too"), ran);
    }

    @Test
    public void emptyCoroutineContextIsTheIdentity() {
        EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
        CoroutineContext other = new EmptyCoroutineContext();
        Object initial = new Object();
        assertSame(other, empty.plus(other));
        assertNull(empty.get(ContextKeys.KEY));
        assertSame(initial, empty.fold((acc, element) -> { throw new AssertionError(); }, initial));
        assertSame(empty, empty.minusKey(ContextKeys.KEY));
        assertThrows(NullPointerException.class, () -> empty.plus(null));
        assertThrows(NullPointerException.class, () -> empty.get(null));
        assertThrows(NullPointerException.class, () -> empty.minusKey(null));
    }

    @Test
    public void flowCollectLambdaLabels() {
        PackedOffset offset = new PackedOffset(0L);
        assertSame(UnitResult.INSTANCE, new FlowCollectLambda(3, null, 0).invoke(null, offset, null));
        assertSame(UnitResult.INSTANCE, new FlowCollectLambda(3, null, 1).invoke(null, 0.5f, null));
        assertSame(UnitResult.INSTANCE, new FlowCollectLambda(3, null, 2).invoke(null, offset, null));
        assertThrows(ClassCastException.class, () -> new FlowCollectLambda(3, null, 0).invoke(null, 0.5f, null));
        IOException failure = new IOException();
        assertSame(failure, assertThrows(IOException.class,
                () -> new FlowCollectLambda(3, null, 2).invokeSuspend(ResultKt.createFailure(failure))));
    }
}
