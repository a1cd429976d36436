/*
 * Helpers for composed views. rememberContext captures the current locals once per place.
 * onPositioned wraps a modifier so that each layout of the view is reported.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

import kotlin.jvm.functions.Function1;

public final class ComposeUtils {
    private static final WeakHashMap<View, View.OnLayoutChangeListener> LISTENERS = new WeakHashMap<>();

    public static CompositionContext rememberContext(Composer composer) {
        // The first pass creates the context; later passes return that same instance, which refers
        // to the composer's own locals map.
        return (CompositionContext) composer.remember(() -> new CompositionContext(composer.currentCompositionLocals()));
    }

    /** Calls back after each layout of the view; a view keeps only its latest listener. */
    public static Modifier onPositioned(Modifier modifier, Function1 callback) {
        return view -> {
            // The wrapped modifier is applied before the listener is attached.
            modifier.apply(view);
            View.OnLayoutChangeListener listener = (v, l, t, r, b, oldL, oldT, oldR, oldB) -> callback.invoke(new LayoutCoordinates(v));
            // put returns the listener this view had before, which is removed before the new one
            // is added, so reapplying the modifier does not pile up listeners. The weak keys let a
            // discarded view be collected.
            view.removeOnLayoutChangeListener(LISTENERS.put(view, listener));
            view.addOnLayoutChangeListener(listener);
        };
    }
}
