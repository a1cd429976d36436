/*
 * A suspending supplier; callers resume once it produces a value.
 */
package unnamed

/** Gives the value a ProgressCollector waits for. */
interface ProgressSource {
    suspend fun awaitValue(): Any?
}
