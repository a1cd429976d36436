/*
 * Removes a cancelled continuation from the latch's awaiter list. The removal holds latch.lock, so
 * it cannot interleave with other changes made under that lock.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation

/** Kind 3: on cancellation, takes the awaiter off the latch. */
class AwaiterCancelHandler(
    kind: Int,
    private val latch: SuspendMutex,
    private val continuation: CancellableContinuation<Unit>
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        synchronized(latch.lock) { latch.awaiters.remove(continuation) }
    }
}
