/*
 * Runs all the loads in sequence in one coroutine. The count rises only after every load has
 * succeeded, so state keyed on it sees a complete set of data.
 */
package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Loads [source] and then each DataSource of [list]. When all are loaded it counts one more load
 * in [loads]; a failure puts its message in [error] instead.
 */
class LoadTask(
    private val source: DataSource,
    private val list: List<*>,
    private val loads: MutableAction,
    private val error: MutableHolder,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            source.load()
            for (other in list) (other as DataSource).load()
            loads.intValue = loads.intValue + 1
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Loads that already finished keep their new values, and the loads after the failing
            // one are skipped. A list entry that is not a DataSource also ends up here, as a
            // ClassCastException.
            error.value = e.message ?: "Could not load"
        }
    }
}
