/*
 * Theme colour pair plus a helper for packed colour longs.
 */
package unnamed;

/**
 * Colours are longs holding an ARGB int in their low 32 bits; 0 means unspecified. An instance
 * holds the theme's colours.
 */
public final class Colors {
    public static final long DEFAULT_FILL = 0xFF000000L;

    public final long accent;
    public final long secondaryText;

    public Colors(long accent, long secondaryText) {
        this.accent = accent;
        this.secondaryText = secondaryText;
    }

    public static long withAlpha(long color, float alpha) {
        // Replaces the top byte with alpha scaled to 0..255 and keeps the RGB bits. Example:
        // 0xFF336699 at 0.5 gives round(127.5) = 128, so the result is 0x80336699.
        return ((long) Math.round(alpha * 255) << 24) | (color & 0xFFFFFFL);
    }
}
