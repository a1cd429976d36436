package unnamed

import kotlinx.coroutines.sync.Mutex

/** The mutex an owner's animations take turns on. */
class AnimationMutex(val mode: AnimationStepMode) : Mutex by Mutex()
