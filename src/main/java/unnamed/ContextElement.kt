/*
 * Requires app elements to name a ContextKey as their key.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

/** An element the app puts in a coroutine context, such as a frame clock. */
interface ContextElement : CoroutineContext.Element {
    override val key: ContextKey<*>
}
