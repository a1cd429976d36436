/*
 * dispatchCallback takes the whole waiting list under lock, leaves a fresh empty list and clears
 * frameScheduled. It then runs the taken callbacks outside the lock. A waiter added meanwhile goes
 * into the new list and waits for a later frame.
 */
package unnamed

import android.view.Choreographer

/** Frame waiters of one choreographer, batched behind one posted dispatchCallback per frame. */
class FrameDispatchState(val choreographer: Choreographer) {
    val lock = Any()
    var frameCallbacks = ArrayList<FrameCallback>()
    var frameScheduled = false

    val dispatchCallback = Choreographer.FrameCallback { frameTimeNanos ->
        val callbacks = synchronized(lock) {
            frameScheduled = false
            frameCallbacks.also { frameCallbacks = ArrayList() }
        }
        for (callback in callbacks) callback.doFrame(frameTimeNanos)
    }
}
