/*
 * Shared state for a gate of suspended continuations, all guarded by lock.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** A latch, open at first: close() holds awaiters back, open() lets them all go on. */
class SuspendMutex(kind: Int) {
    val lock = Any()
    var isOpen = true
    val awaiters = ArrayList<CancellableContinuation<Unit>>()

    fun close() = synchronized(lock) { isOpen = false }

    fun open() {
        val ready = synchronized(lock) {
            isOpen = true
            // Awaiters are copied and cleared under the lock but resumed outside it, so resumed
            // code can take the lock again without blocking.
            ArrayList(awaiters).also { awaiters.clear() }
        }
        for (awaiter in ready) awaiter.resume(Unit)
    }
}
