/*
 * Volatile, so a write on one thread is seen by readers on others.
 */
package unnamed

/** Where a ProgressCollector's jobs put the latest value. */
class ProgressState {
    @Volatile
    var value: Any? = null
}
