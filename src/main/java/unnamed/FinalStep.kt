/*
 * Ends an animateToZero run, whatever the frame time: onUpdate receives the whole remaining
 * offset, and the animator is left at zero.
 */
package unnamed

/** The last frame of ValueAnimator.animateToZero: moves the rest of the offset at once. */
class FinalStep(private val animator: ValueAnimator, private val onUpdate: (Any?) -> Any?) : (Any?) -> Any? {
    override fun invoke(frameTime: Any?): Any? {
        val moved = animator.offset
        animator.offset = 0f
        return onUpdate.invoke(moved)
    }
}
