/*
 * Registered under ContextKeys.ANIMATION_SCALE, so code can look the factor up in any coroutine
 * context carrying it.
 */
package unnamed

/** Scales animation durations in its coroutine context; 0 ends animations at once. */
class AnimationScale(private val factor: Float) : ContextElement {
    override val key: ContextKey<*>
        get() = ContextKeys.ANIMATION_SCALE

    fun scale() = factor
}
