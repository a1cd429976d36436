/*
 * A static slot for the play icon's ImageVector; it is null until assigned.
 */
package unnamed;

public final class IconCache {
    public static ImageVector cachedPlay;
}
