/*
 * A functional interface, so callers can pass a lambda as the writer.
 */
package unnamed

/** Writes a collected value into the sink. */
fun interface ProgressHandler {
    fun write(sink: ProgressState, value: Any?)
}
