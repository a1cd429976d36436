/*
 * Executor that queues commands and hands one shared runner to a delegate executor, tracking
 * progress in runState under the queue's lock.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class SequentialExecutor implements Executor {

    public static final Logger logger = Logger.getLogger(SequentialExecutor.class.getName());

    public final Executor delegate;
    public final ArrayDeque queue;
    /**
     * Values 1 to 4 appear in execute. It starts at 1, becomes 2 once a task is queued and the
     * runner is being handed off, and becomes 3 after that hand-off has returned. In states 3 and
     * 4, commands are only queued.
     */
    public int runState;
    public long runSequence;
    public final Runner runner;

    public SequentialExecutor(Executor delegate) {
        this.queue = new ArrayDeque();
        this.runState = 1;
        this.runSequence = 0L;
        this.runner = new Runner(this);
        Intrinsics.checkNotNull(delegate);
        this.delegate = delegate;
    }

    public final void execute(Runnable command) {
        Intrinsics.checkNotNull(command);
        long sequence;
        ExecutionTask task;
        synchronized (this.queue) {
            int state = this.runState;
            // In states 3 and 4 the raw command is queued without a wrapper, and no new hand-off
            // is made.
            if (state == 4 || state == 3) {
                this.queue.add(command);
                return;
            }

            sequence = this.runSequence;
            task = new ExecutionTask(command, 1);
            this.queue.add(task);
            this.runState = 2;
        }

        try {
            this.delegate.execute(this.runner);
        } catch (RuntimeException | Error e) {
            synchronized (this.queue) {
                int state = this.runState;
                // The wrapped task can be withdrawn only while runState is still 1 or 2. The
                // exception is rethrown unless it is a rejection whose task could no longer be
                // removed.
                boolean removed = (state == 1 || state == 2) && this.queue.removeLastOccurrence(task);

                // a rejected hand-off whose task was withdrawn again is silently dropped
                if (!(e instanceof RejectedExecutionException) || removed) {
                    throw e;
                }

                return;
            }
        }

        // The unlocked read is a cheap pre-check. The state and the unchanged sequence are
        // confirmed under the lock before moving to state 3.
        if (this.runState == 2) {
            synchronized (this.queue) {
                if (this.runSequence == sequence && this.runState == 2) {
                    this.runState = 3;
                }
            }
        }
    }

    public final String toString() {
        return "SequentialExecutor@" + System.identityHashCode(this) + "{" + this.delegate + "}";
    }
}
