/*
 * Provides the theme to nested content through a composition local, restoring the previous value
 * afterwards.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

/** The app theme: renders content with the dark theme when flag is set, else the light one. */
public final class SuspendWork {
    public void render(boolean flag, Function2 content, Composer composer, int flags) {
        CompositionLocals locals = composer.currentCompositionLocals();
        Object outer = locals.put(ThemeLocals.LOCAL_THEME, flag ? ThemeValues.DARK : ThemeValues.DEFAULT);
        try {
            content.invoke(composer, flags);
        } finally {
            // Restoring in finally keeps an exception in content from leaving the theme changed;
            // with no outer value, the key is removed rather than set to null.
            if (outer == null) locals.remove(ThemeLocals.LOCAL_THEME); else locals.put(ThemeLocals.LOCAL_THEME, outer);
        }
    }
}
