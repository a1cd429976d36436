/*
 * Contexts combine with plus, drop an element with minusKey, give back one element by its
 * ContextKey, and fold over all their elements from an initial value.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

/** The project's own small coroutine context; unlike kotlin's, fold takes the operation first. */
public interface CoroutineContext {
    CoroutineContext plus(CoroutineContext context);

    ContextElement get(ContextKey key);

    Object fold(Function2 operation, Object initial);

    CoroutineContext minusKey(ContextKey key);
}
