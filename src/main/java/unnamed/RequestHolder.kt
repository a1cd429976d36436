/*
 * Pairs a suspended caller with the callback whose result resumes it; both must be set before the
 * batch runs.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation

/** A waiter for the next frame of a task source. */
class RequestHolder {
    lateinit var continuation: CancellableContinuation<Any?>
    lateinit var callback: (Any?) -> Any?
}
