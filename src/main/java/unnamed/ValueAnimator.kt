/*
 * Drives offset toward zero one frame at a time, letting FrameStep and FinalStep do each frame's
 * work, and allows only one run at a time.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.math.abs

class ValueAnimator(owner: AnimationOwner) {
    val mutex: AnimationMutex = owner.createMutex(AnimationStepMode.DEFAULT)
    var animating = false
    var startTime = Long.MIN_VALUE
    var offset = 0f
    var value = ZERO_VALUE

    suspend fun animateToZero(onUpdate: (Any?) -> Any?, onFrame: () -> Any?) {
        if (this.animating) {
            ErrorHandler.fail("animateToZero called while previous animation is running")
        }

        // Without an animation scale in the context, the multiplier defaults to 1.
        val scale = coroutineContext[ContextKeys.ANIMATION_SCALE] as AnimationScale?
        val multiplier = scale?.scale() ?: 1.0f
        this.animating = true
        try {
            // Frames run until the offset's magnitude drops below 0.01; a multiplier of zero
            // allows just one frame before leaving the loop.
            do {
                if (abs(this.offset) < 0.01f) break
                frameClockOf(coroutineContext).awaitSuspend(FrameStep(this, multiplier, onUpdate))
                onFrame.invoke()
            } while (multiplier != 0.0f)

            // Any nonzero offset that remains gets one last FinalStep frame.
            if (abs(this.offset) != 0.0f) {
                frameClockOf(coroutineContext).awaitSuspend(FinalStep(this, onUpdate))
                onFrame.invoke()
            }
        } finally {
            this.startTime = Long.MIN_VALUE
            this.value = ZERO_VALUE
            this.animating = false
        }
    }

    companion object {
        val ZERO_VALUE = AnimatedFloat(0.0f)
    }
}
