/*
 * A coroutine context element under the frame-clock key that suspends a caller until a frame-like
 * callback runs. The private constructor's kind selects one of three paths, and the public
 * constructors fix which target and handle each kind receives. Kind 0 either queues a
 * FrameCallback in a shared dispatch state that posts a single choreographer callback, or posts it
 * directly. Kind 1 enqueues a RequestHolder through a ScopedRunner against a TaskSource. Kind 2
 * waits on a SuspendMutex latch and then delegates to the wrapped clock. Each suspending path
 * registers a cancellation handler.
 */
package unnamed

import android.view.Choreographer
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

// kind 0: choreographer frames, 1: frames from a task source, 2: another clock that first waits for a latch
class SuspendingFrameOrLock private constructor(
    kind: Int,
    target: Any,
    handle: Any
) : ContextElement {
    /**
     * target and handle are cast according to kind inside awaitSuspend, so a mismatched pairing
     * would throw ClassCastException. Only the public constructors below create matching pairs.
     */
    val kind: Int
    val target: Any
    val handle: Any

    constructor(source: TaskSource) : this(1, source, ScopedRunner(0))

    constructor(frameClock: SuspendingFrameOrLock) : this(2, frameClock, SuspendMutex(3))

    constructor(choreographer: Choreographer, state: FrameDispatchState) : this(0, choreographer, state)

    suspend fun awaitSuspend(callback: (Any?) -> Any?): Any? {
        return when (kind) {
            0 -> {
                val state = handle as FrameDispatchState
                suspendCancellableCoroutine<Any?> { continuation ->
                    val frameCallback = FrameCallback(continuation, this, callback)
                    // Batching applies only when the shared state drives this same choreographer;
                    // any other choreographer gets a direct post.
                    if (state.choreographer == target as Choreographer) {
                        synchronized(state.lock) {
                            state.frameCallbacks.add(frameCallback)
                            // The flag lets every awaiter that arrives before the next frame share
                            // one posted dispatchCallback.
                            if (!state.frameScheduled) {
                                state.frameScheduled = true
                                state.choreographer.postFrameCallback(state.dispatchCallback)
                            }
                        }
                        // The handler is registered outside the lock and removes this frame
                        // callback from the shared state if the caller is cancelled.
                        continuation.invokeOnCancellation(CancelHandler(3, state, frameCallback))
                    } else {
                        (target as Choreographer).postFrameCallback(frameCallback)
                        continuation.invokeOnCancellation(CancelHandler(4, this, frameCallback))
                    }
                }
            }

            1 -> {
                suspendCancellableCoroutine<Any?> { continuation ->
                    val scopedRunner = handle as ScopedRunner
                    val holder = RequestHolder()
                    holder.continuation = continuation
                    holder.callback = callback
                    // The returned registration is what the cancellation handler below acts on.
                    val registration = scopedRunner.enqueue(holder, target as TaskSource)
                    continuation.invokeOnCancellation(ResumeAction(0, registration))
                }
            }

            else -> {
                val latch = handle as SuspendMutex
                // The latch is read under its lock; when it is already open, suspension is skipped
                // entirely.
                val isOpen = synchronized(latch.lock) { latch.isOpen }
                if (!isOpen) {
                    // wait until the latch opens
                    suspendCancellableCoroutine<Unit> { continuation ->
                        synchronized(latch.lock) {
                            (latch.awaiters as ArrayList<CancellableContinuation<Unit>>).add(continuation)
                        }
                        continuation.invokeOnCancellation(AwaiterCancelHandler(3, latch, continuation))
                    }
                }
                (target as SuspendingFrameOrLock).awaitSuspend(callback)
            }
        }
    }

    override val key: ContextKey<*>
        get() = ContextKeys.frameClock

    init {
        this.kind = kind
        this.target = target
        this.handle = handle
    }
}
