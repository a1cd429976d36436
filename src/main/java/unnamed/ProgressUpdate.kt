package unnamed

import kotlinx.coroutines.CoroutineScope

/** Writes the awaited value into the sink through the handler. */
class ProgressUpdate(
    private val sink: ProgressState,
    private val value: Any?,
    private val handler: ProgressHandler
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = handler.write(sink, value)
}
