/*
 * Drains a shared queue but holds the queue's lock only to poll and to set the state, so commands
 * run outside the lock and other threads can enqueue meanwhile.
 */
package unnamed;

import java.util.logging.Level;

/**
 * The one task a SequentialExecutor hands to its delegate: runs the queued commands in order until
 * the queue is empty. runState: 1 idle, 2 handed off, 3 accepted by the delegate, 4 running.
 */
public final class Runner implements Runnable {
    public final SequentialExecutor executor;

    public Runner(SequentialExecutor executor) {
        this.executor = executor;
    }

    public void run() {
        SequentialExecutor executor = this.executor;
        boolean running = false;
        try {
            while (true) {
                Runnable task;
                synchronized (executor.queue) {
                    if (!running) {
                        // another Runner already drains the queue
                        if (executor.runState == 4) return;
                        executor.runSequence++;
                        executor.runState = 4;
                        running = true;
                    }
                    // The empty poll and the idle mark share the lock, so nothing enqueued under
                    // the same lock lands between them.
                    task = (Runnable) executor.queue.poll();
                    if (task == null) {
                        executor.runState = 1;
                        return;
                    }
                }
                try {
                    task.run();
                } catch (RuntimeException e) {
                    // A failing command is logged, and the drain moves on to the next one.
                    SequentialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + task, e);
                }
            }
        } catch (Error e) {
            // An Error sets the state back to idle under the lock before it is rethrown, so the
            // state does not stay at running.
            synchronized (executor.queue) {
                executor.runState = 1;
            }
            throw e;
        }
    }
}
