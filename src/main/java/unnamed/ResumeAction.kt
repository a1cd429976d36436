/*
 * A cancellation handler: whatever the cause, even null, it disposes the stored registration.
 */
package unnamed

import kotlinx.coroutines.DisposableHandle

/** Kind 0: on cancellation, disposes the registration of a frame waiter. */
class ResumeAction(kind: Int, private val registration: DisposableHandle) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) = registration.dispose()
}
