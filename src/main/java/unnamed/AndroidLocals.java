/*
 * With no view provided, reading LOCAL_VIEW fails instead of yielding a default.
 */
package unnamed;

public final class AndroidLocals {
    /** The view that hosts the composition. */
    public static final LocalKey LOCAL_VIEW = new LocalKey(() -> {
        throw new IllegalStateException("No host view");
    });
}
