/*
 * A coroutine body that sleeps for the timeout and then fails the owner's waiting continuation.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/** After [timeMillis], fails the awaitMode [owner] is waiting in with AwaitTimeoutException. */
class TimeoutTask(
    private val timeMillis: Long,
    private val owner: DensityContinuation,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(timeMillis)
        // Only a still-active pending continuation is failed; if the wait has already ended or was
        // cancelled, nothing happens.
        owner.pendingContinuation?.takeIf { it.isActive }?.resumeWith(Result.failure(AwaitTimeoutException(timeMillis)))
    }
}
