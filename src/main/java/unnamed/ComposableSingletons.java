/*
 * Label composables built once when the class loads and reused by every composition, each under
 * its own distinct key.
 */
package unnamed;

/** Fixed composable contents of the cancel-order dialog. */
public final class ComposableSingletons {
    public static final ComposableLambda buttonContent = Widgets.label(-1309281536, "Keep order");
    public static final ComposableLambda fieldLabel = Widgets.label(-1309281537, "Reason");
    public static final ComposableLambda fieldPlaceholder = Widgets.label(-1309281538, "Why are you cancelling?");
}
