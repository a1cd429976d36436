/*
 * No equals is defined, so each LocalKey is a distinct key even when two share a factory.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/** A composition local: a value looked up by key, or made by defaultFactory when none is provided. */
public final class LocalKey {
    public final Function0 defaultFactory;

    public LocalKey(Function0 defaultFactory) {
        this.defaultFactory = defaultFactory;
    }
}
