/*
 * Frame callback source that posts one-shot tasks receiving the frame time.
 */
package unnamed

/** Runs each posted task once, at its next frame, with that frame's time in nanoseconds. */
fun interface TaskSource {
    fun post(task: (Long) -> Unit)
}
