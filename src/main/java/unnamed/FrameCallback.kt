/*
 * Bridges a Choreographer frame to a suspended caller. runCatching turns an exception from
 * callback into a failed resume instead of letting it escape doFrame. The frame time reaches
 * callback as a boxed Long, in nanoseconds.
 */
package unnamed

import android.view.Choreographer
import kotlinx.coroutines.CancellableContinuation

/** Resumes [continuation] with what [callback] returns for the frame time. */
class FrameCallback(
    private val continuation: CancellableContinuation<Any?>,
    clock: SuspendingFrameOrLock,
    private val callback: (Any?) -> Any?
) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) {
        continuation.resumeWith(runCatching { callback.invoke(frameTimeNanos) })
    }
}
