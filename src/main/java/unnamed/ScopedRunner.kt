/*
 * Batches frame waiters: only the first waiter of a batch posts to the source, and that post
 * resumes every waiter gathered by then. Disposing a registration removes its holder if the batch
 * has not run.
 */
package unnamed

import kotlinx.coroutines.DisposableHandle

/** Gathers the waiters of a task-source clock; one task posted to the source serves them all. */
class ScopedRunner(kind: Int) {
    private val lock = Any()
    private var waiters = ArrayList<RequestHolder>()

    /** The returned registration, when disposed, takes the waiter off again. */
    fun enqueue(holder: RequestHolder, source: TaskSource): DisposableHandle {
        val first = synchronized(lock) { waiters.add(holder); waiters.size == 1 }
        if (first) {
            source.post { time ->
                val ready = synchronized(lock) { waiters.also { waiters = ArrayList() } }
                // A throwing callback resumes only its own waiter with the failure.
                for (waiter in ready) waiter.continuation.resumeWith(runCatching { waiter.callback.invoke(time) })
            }
        }
        return DisposableHandle { synchronized(lock) { waiters.remove(holder) } }
    }
}
