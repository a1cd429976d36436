/*
 * Each createMutex call returns a new mutex, so callers that must share one must keep it.
 */
package unnamed

/** Owns animations; makes the mutex they take turns on. */
class AnimationOwner {
    fun createMutex(mode: AnimationStepMode) = AnimationMutex(mode)
}
