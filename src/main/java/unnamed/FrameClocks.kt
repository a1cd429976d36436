package unnamed

import kotlin.coroutines.CoroutineContext

/** The frame clock in [context]. */
fun frameClockOf(context: CoroutineContext): SuspendingFrameOrLock =
    checkNotNull(context[ContextKeys.frameClock]) { "No frame clock in this coroutine context" }
