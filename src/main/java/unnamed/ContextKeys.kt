/*
 * Three separate key objects, one each for a ContextElement, a frame clock and an animation scale
 * held in a context.
 */
package unnamed

object ContextKeys {
    /** Marks a context in which SupportChatLoader must not launch its loaders. */
    @JvmField
    val KEY = object : ContextKey<ContextElement> {}

    @JvmField
    val frameClock = object : ContextKey<SuspendingFrameOrLock> {}

    @JvmField
    val ANIMATION_SCALE = object : ContextKey<AnimationScale> {}
}
