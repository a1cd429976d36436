/*
 * A suspend function object that ignores its scope and hands the stored value to the handler on
 * every call.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/** Writes a value (read before waiting, or awaited) into the sink through the handler. */
class ProgressJob(
    private val sink: ProgressState,
    private val value: Any?,
    private val handler: ProgressHandler
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = handler.write(sink, value)
}
