/*
 * fail and unreachable always throw, so code after a call to either never runs. unreachable throws
 * Kotlin's exception for a when that matched no branch.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function2;

/** Failure helpers, and a lambda chosen by kind: 2 aligns content to the top, (size, space) -> 0. */
public final class ErrorHandler implements Function2 {
    public final int kind;

    public ErrorHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object size, Object space) {
        return 0;
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }
}
