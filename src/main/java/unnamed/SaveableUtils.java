/*
 * Keeps a value in the composer and makes it again with init when the keys change or nothing is
 * stored.
 */
package unnamed;

import java.util.Arrays;

import kotlin.jvm.functions.Function0;

public final class SaveableUtils {
    /** No saved-state registry here: the value lives with the composition. */
    public static Object rememberSaveable(Object[] keys, Function0 init, Composer composer) {
        // Keys are compared as one list, so any differing element makes the value again.
        boolean changed = composer.changed(Arrays.asList(keys));
        Object value = composer.rememberedValue();
        if (changed || value == Markers.EMPTY) {
            value = init.invoke();
            composer.updateRememberedValue(value);
        }
        return value;
    }
}
