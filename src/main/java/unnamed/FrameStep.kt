/*
 * Each call moves startTime forward to this frame, so the elapsed time is measured from one frame
 * to the next.
 */
package unnamed

import kotlin.math.exp

/**
 * One frame of ValueAnimator.animateToZero, given the frame time in nanoseconds: the offset decays
 * toward zero with a 50 ms time constant times [multiplier] (0 jumps to zero); onUpdate gets the
 * amount moved. startTime keeps the time the next step starts from.
 */
class FrameStep(
    private val animator: ValueAnimator,
    private val multiplier: Float,
    private val onUpdate: (Any?) -> Any?
) : (Any?) -> Any? {
    override fun invoke(frameTime: Any?): Any? {
        val now = frameTime as Long
        // On the first frame startTime is still Long.MIN_VALUE, so the elapsed time is 0 and
        // nothing moves.
        val last = if (animator.startTime == Long.MIN_VALUE) now else animator.startTime
        animator.startTime = now
        // With multiplier 1, 16 ms gives exp(-0.32), about 0.726: an offset of 100 keeps 72.6 and
        // moves 27.4.
        val left = if (multiplier == 0f) 0f else animator.offset * exp(-(now - last) / (50_000_000f * multiplier))
        val moved = animator.offset - left
        animator.offset = left
        return onUpdate.invoke(moved)
    }
}
