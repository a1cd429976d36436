/*
 * Holds one mutable block that callers set and later run again.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

/** What re-runs a restart group. */
public final class RestartScope {
    public Function2 block;
}
