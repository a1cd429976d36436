/*
 * Holds the mutex that serialises upload blocks, and the latest registered entry.
 */
package unnamed

import kotlinx.coroutines.sync.Mutex
import java.util.concurrent.atomic.AtomicReference

/** Runs upload blocks one at a time; [current] is the latest registered entry. */
class UploadQueue {
    val lock = Mutex()
    val current = AtomicReference<QueueEntry?>(null)

    /** Makes [entry] current; a Replace entry cancels the job of the entry it replaces. */
    fun register(entry: QueueEntry) {
        val replaced = current.getAndSet(entry)
        // getAndSet swaps atomically, so each replaced entry reaches exactly one caller, and only
        // Replace mode cancels its job.
        if (entry.mode == QueueMode.Replace) replaced?.job?.cancel()
    }
}
