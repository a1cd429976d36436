/*
 * Unregisters a pending frame callback when its waiting coroutine is cancelled. Kind 3 removes it
 * from the shared list while holding that list's lock. Every other kind is treated as the
 * choreographer case and casts its owner to match.
 */
package unnamed

import android.view.Choreographer

/** On cancellation, drops a frame callback: kind 3 from the shared state, kind 4 from the clock's choreographer. */
class CancelHandler(private val kind: Int, private val owner: Any, private val callback: FrameCallback) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (kind == 3) {
            val state = owner as FrameDispatchState
            synchronized(state.lock) { state.frameCallbacks.remove(callback) }
        } else {
            ((owner as SuspendingFrameOrLock).target as Choreographer).removeFrameCallback(callback)
        }
    }
}
