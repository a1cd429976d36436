/*
 * Launches a ProgressJob with the current progress value, suspends until the source returns a
 * value, then launches a second job with that result, both sharing sink and handler.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ProgressCollector(
    private val scope: CoroutineScope,
    private val sink: ProgressState,
    private val handler: ProgressHandler,
) {
    suspend fun collect(source: ProgressSource, progress: ProgressValue) {
        val value = progress.value
        scope.launch(block = ProgressJob(sink, value, handler))
        val ok = source.awaitValue()
        scope.launch(block = ProgressJob(sink, ok, handler))
    }
}
