/*
 * Builds view modifiers that wrap an earlier one, so their changes chain in the order they were
 * added.
 */
package unnamed;

public final class Modifiers {
    /** Horizontal and vertical padding in dp. */
    public static Modifier padding(Modifier modifier, float horizontal, float vertical) {
        return view -> {
            // The wrapped modifier applies first, so this padding replaces any padding it set.
            modifier.apply(view);
            // Padding in dp is scaled by density and rounded: 16 dp at density 2.5 gives 40 px.
            float density = view.getResources().getDisplayMetrics().density;
            int h = Math.round(horizontal * density);
            int v = Math.round(vertical * density);
            view.setPadding(h, v, h, v);
        };
    }

    /** Modifiers here are plain values: nothing needs composing. */
    public static Modifier materialize(Composer composer, Modifier modifier) {
        return modifier;
    }
}
