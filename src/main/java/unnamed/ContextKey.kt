package unnamed

import kotlin.coroutines.CoroutineContext

/** Key of a [ContextElement] in a coroutine context. */
interface ContextKey<E : CoroutineContext.Element> : CoroutineContext.Key<E>
