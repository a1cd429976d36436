/*
 * Wraps a layout node so it can serve as both a Density and a Continuation. Unit conversions are
 * forwarded to the node, except toPxFromDp and toDp(px), which compute from its density directly.
 * resumeWith takes this object out of the node's handlers under the node's lock, then resumes the
 * outer completion. awaitMode records a mode and parks a new continuation in pendingContinuation
 * for something else to resume. runWithDelay runs a block while a TimeoutTask launched in the
 * node's scope runs beside it, and cancels that task once the block ends; runWithTimeout turns an
 * AwaitTimeoutException into null.
 */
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

    override fun resumeWith(result: Result<Any?>) {
        // The handler is removed before the completion resumes, so the node no longer lists this
        // object by the time the caller continues.
        synchronized(node.lock) { node.handlers.remove(this) }
        completion.resumeWith(result)
    }

    suspend fun awaitMode(pass: InputMode?): Any? {
        // The block only stores the continuation and never resumes it, so the caller stays
        // suspended until pendingContinuation is resumed from elsewhere or cancelled.
        return suspendCancellableCoroutine<Any?> { continuation ->
            this.pass = pass
            this.pendingContinuation = continuation
        }
    }

    override fun toSp(dp: Float): Long {
        return delegate.toSp(dp)
    }

    override fun toSpFromPx(px: Float): Long {
        return delegate.toSpFromPx(px)
    }

    override fun toDpFromPx(px: Int): Float {
        return delegate.toDpFromPx(px)
    }

    // Half of the amount by which the minimum touch target exceeds the node's size, per axis
    fun centerOffset(): Long {
        val touchSize = node.toPxSize(LayoutCoordinatesUtils.size(node).configuration.touchTargetSize())
        val boundsSize = node.boundsSize
        // Both sizes are packed longs with x in the high 32 bits and y in the low 32 bits.
        // touchSize holds float bits and boundsSize holds ints. Example: touch width 48f and
        // bounds width 40 give dx = 4f, while bounds width 60 is clamped to 0.
        val dx = Math.max(
            0.0f,
            java.lang.Float.intBitsToFloat((touchSize shr 32).toInt()) - (boundsSize shr 32).toInt()
        ) / 2.0f
        val dy = Math.max(
            0.0f,
            java.lang.Float.intBitsToFloat((touchSize and 4294967295L).toInt()) - (boundsSize and 4294967295L).toInt()
        ) / 2.0f
        // Packs dx into the high half and dy into the low half. Masking dy keeps its sign bits out
        // of the high half.
        return (java.lang.Float.floatToRawIntBits(dx).toLong() shl 32) or (4294967295L and java.lang.Float.floatToRawIntBits(
            dy
        ).toLong())
    }

    val layoutInfo: LayoutCoordinates
        get() = LayoutCoordinatesUtils.size(node).configuration

    override fun toDp(sp: Long): Float {
        return delegate.toDp(sp)
    }

    override fun toPx(sp: Long): Float {
        return delegate.toPx(sp)
    }

    override fun toDpSize(size: Long): Long {
        return delegate.toDpSize(size)
    }

    override fun toPxSize(size: Long): Long {
        return delegate.toPxSize(size)
    }

    override fun toPxFromDp(dp: Float): Float {
        // For example, 10 dp at density 2 gives 20 px.
        return delegate.density * dp
    }

    override val density: Float
        get() = delegate.density

    override val fontScale: Float
        get() = delegate.fontScale

    override fun toDp(px: Float): Float {
        // For example, 30 px at density 2 gives 15.
        return px / delegate.density
    }

    override fun roundToPx(dp: Float): Int {
        return delegate.roundToPx(dp)
    }

    suspend fun <T> runWithDelay(timeMillis: Long, block: suspend DensityContinuation.() -> T): T {
        // A zero or negative timeout fails any parked awaitMode continuation at once with
        // AwaitTimeoutException. The block is still run afterward.
        if (timeMillis <= 0L) {
            pendingContinuation?.resumeWith(Result.failure(AwaitTimeoutException(timeMillis)))
        }
        val job = node.coroutineScope.launch(block = TimeoutTask(timeMillis, this, null))
        try {
            return block(this)
        } finally {
            // The finally clause cancels the timeout job whether the block returns or throws.
            job.cancel(CancelCause)
        }
    }

    suspend fun <T> runWithTimeout(timeMillis: Long, block: suspend DensityContinuation.() -> T): T? {
        try {
            return runWithDelay(timeMillis, block)
        } catch (e: AwaitTimeoutException) {
            // Only AwaitTimeoutException becomes null; every other exception propagates.
            return null
        }
    }
}
