package unnamed;

public final class StateUtils {
    /** Set to value by every composition. */
    public static MutableState rememberUpdated(Object value, Composer composer) {
        Object state = composer.rememberedValue();
        if (state == Markers.EMPTY) {
            state = new ObservableState(value, EqualityPolicies.DEFAULT);
            composer.updateRememberedValue(state);
        }
        ((MutableState) state).setValue(value);
        return (MutableState) state;
    }

    public static ComputedState derivedState(NoArgFunction calculation) {
        return new ComputedState(calculation);
    }
}
