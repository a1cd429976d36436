package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class DensityContinuation(
    val node: LayoutNode,
    val completion: CancellableContinuation<Any?>
) : Density, Continuation<Any?> {
    var pendingContinuation: CancellableContinuation<Any?>? = null
    val delegate: LayoutNode
    var pass: InputMode?
    override val context: CoroutineContext = EmptyCoroutineContext

    init {
        delegate = node
        pass = InputMode.Main
    }

    /**
     * This handler is removed from the node's list under the node lock before the completion
     * resumes, so the node stops tracking it.
     */
    override fun resumeWith(obj: Result<Any?>) {
        val node = this.node
        synchronized(node.lock) { node.handlers.remove(this) }
        completion.resumeWith(obj)
    }

    /**
     * Records the requested pass and the continuation. This suspends until something else resumes
     * the continuation.
     */
    suspend fun awaitMode(pass: InputMode?): Any? {
        return suspendCancellableCoroutine<Any?> { continuation ->
            this.pass = pass
            this.pendingContinuation = continuation
        }
    }

    override fun toSp(p0: Float): Long {
        return delegate.toSp(p0)
    }

    override fun toSpFromPx(p0: Float): Long {
        return delegate.toSpFromPx(p0)
    }

    override fun toDpFromPx(p0: Int): Float {
        return delegate.toDpFromPx(p0)
    }

    // Half of the amount by which the minimum touch target exceeds the node's size, per axis
    fun centerOffset(): Long {
        val node = this.node
        val l = node.toPxSize(LayoutCoordinatesUtils.size(node).configuration.touchTargetSize())
        val l2 = node.boundsSize
        val f = Math.max(
            0.0f,
            java.lang.Float.intBitsToFloat((l shr 32).toInt()) - (l2 shr 32).toInt()
        ) / 2.0f
        val f2 = Math.max(
            0.0f,
            java.lang.Float.intBitsToFloat((l and 4294967295L).toInt()) - (l2 and 4294967295L).toInt()
        ) / 2.0f
        return (java.lang.Float.floatToRawIntBits(f).toLong() shl 32) or (4294967295L and java.lang.Float.floatToRawIntBits(
            f2
        ).toLong())
    }

    val layoutInfo: LayoutCoordinates
        get() = LayoutCoordinatesUtils.size(node).configuration

    override fun toDp(p0: Long): Float {
        return delegate.toDp(p0)
    }

    override fun toPx(p0: Long): Float {
        return delegate.toPx(p0)
    }

    override fun toDpSize(p0: Long): Long {
        return delegate.toDpSize(p0)
    }

    override fun toPxSize(p0: Long): Long {
        return delegate.toPxSize(p0)
    }

    /**
     * Computed from density directly: at density 2.5, 10 dp is 25 px.
     */
    override fun toPxFromDp(f: Float): Float {
        return delegate.density * f
    }

    override val density: Float
        get() = delegate.density

    override val fontScale: Float
        get() = delegate.fontScale

    override fun toDp(p0: Float): Float {
        return p0 / delegate.density
    }

    override fun roundToPx(p0: Float): Int {
        return delegate.roundToPx(p0)
    }

    suspend fun <T> runWithDelay(timeMillis: Long, block: suspend DensityContinuation.() -> T): T {
        // A non-positive timeout fails any pending awaitMode at once.
        if (timeMillis <= 0L) {
            pendingContinuation?.resumeWith(Result.failure(AwaitTimeoutException(timeMillis)))
        }
        // The timer runs in the node's scope. The finally block cancels it whether the block
        // returns or throws.
        val job = node.coroutineScope.launch(block = TimeoutTask(timeMillis, this, null))
        try {
            return block(this)
        } finally {
            job.cancel(CancelCause)
        }
    }

    /**
     * Only a timeout becomes null. Other exceptions propagate.
     */
    suspend fun <T> runWithTimeout(timeMillis: Long, block: suspend DensityContinuation.() -> T): T? {
        try {
            return runWithDelay(timeMillis, block)
        } catch (e: AwaitTimeoutException) {
            return null
        }
    }
}
