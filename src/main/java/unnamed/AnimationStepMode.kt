/*
 * The only step mode; AnimationOwner.createMutex stamps each mutex with it.
 */
package unnamed

enum class AnimationStepMode { DEFAULT }
