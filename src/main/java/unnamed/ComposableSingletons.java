package unnamed;

/** Fixed composable contents of the cancel-order dialog. */
public final class ComposableSingletons {
    public static final ComposableLambda buttonContent = text(-1309281536, "Keep order");
    public static final ComposableLambda fieldLabel = text(-1309281537, "Reason");
    public static final ComposableLambda fieldPlaceholder = text(-1309281538, "Why are you cancelling?");

    private static ComposableLambda text(int key, String text) {
        return new ComposableLambda(key, false, (c, f) -> {
            TextKt.Text(text, null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, (Composer) c, 6, 0, 262142);
            return UnitResult.INSTANCE;
        });
    }
}
