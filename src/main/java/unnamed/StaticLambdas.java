/*
 * Shared constant factories returning a fixed string, false, and a fresh random UUID on each call.
 */
package unnamed;

import java.util.UUID;

import kotlin.jvm.functions.Function0;

public final class StaticLambdas {
    public static final Function0 STRING_DEFAULT = () -> "overlay";
    public static final Function0 FLAG_DEFAULT = () -> Boolean.FALSE;
    public static final Function0 UUID_FACTORY = UUID::randomUUID;
}
