/*
 * The colour IconKt.Icon uses whenever it is passed a tint of 0.
 */
package unnamed;

public final class IconDefaults {
    public static final int TINT = 0xFF000000;
}
