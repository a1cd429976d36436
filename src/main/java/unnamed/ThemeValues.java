/*
 * Two fixed theme instances share one body size and differ only in their colour pairs; SuspendWork
 * picks DARK or DEFAULT by its flag.
 */
package unnamed;

/** The app theme: its colours and text sizes. */
public final class ThemeValues {
    public static final ThemeValues DEFAULT = new ThemeValues(new Colors(0xFF1565C0L, 0xFF616161L), new Typography(16f));
    public static final ThemeValues DARK = new ThemeValues(new Colors(0xFF90CAF9L, 0xFFBDBDBDL), new Typography(16f));

    public final Colors colors;
    public final Typography typography;

    public ThemeValues(Colors colors, Typography typography) {
        this.colors = colors;
        this.typography = typography;
    }
}
