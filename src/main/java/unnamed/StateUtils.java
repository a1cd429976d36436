package unnamed;

public final class StateUtils {
    /** Set to value by every composition. */
    public static MutableState rememberUpdated(Object value, Composer composer) {
        MutableState state = (MutableState) composer.remember(() -> new ObservableState(value, EqualityPolicies.DEFAULT));
        state.setValue(value);
        return state;
    }

    public static ComputedState derivedState(NoArgFunction calculation) {
        return new ComputedState(calculation);
    }
}
