/*
 * Helpers for composition state: a remembered state kept current, and a state computed from a
 * function.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class StateUtils {
    /** Set to value by every composition. */
    public static MutableState rememberUpdated(Object value, Composer composer) {
        MutableState state = (MutableState) composer.remember(() -> new ObservableState(value, EqualityPolicies.DEFAULT));
        // Runs on every composition, not only the first, so readers of the remembered state see
        // the newest value.
        state.setValue(value);
        return state;
    }

    public static ComputedState derivedState(Function0 calculation) {
        return new ComputedState(calculation);
    }
}
