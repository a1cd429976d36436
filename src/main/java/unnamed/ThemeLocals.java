/*
 * Declares the composition local for the theme, which yields DEFAULT when no value is provided.
 */
package unnamed;

public final class ThemeLocals {
    public static final LocalKey LOCAL_THEME = new LocalKey(() -> ThemeValues.DEFAULT);
}
