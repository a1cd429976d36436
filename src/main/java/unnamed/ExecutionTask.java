/*
 * Runs and prints as its command but is a distinct object that does not override equals. A queue
 * can therefore find this exact hand-off by identity.
 */
package unnamed;

/** Wraps a command so that this one hand-off can be found and taken back out of the queue. */
public final class ExecutionTask implements Runnable {
    public final Runnable command;

    public ExecutionTask(Runnable command, int kind) {
        this.command = command;
    }

    public void run() {
        command.run();
    }

    public String toString() {
        return command.toString();
    }
}
