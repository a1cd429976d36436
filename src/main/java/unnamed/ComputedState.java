/*
 * Nothing is cached: every getValue runs calculation again, so each read sees the inputs as they
 * are at that moment.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/** Computed on each read, so its reader observes the states it reads. */
public final class ComputedState implements State {
    public final Function0 calculation;

    public ComputedState(Function0 calculation) {
        this.calculation = calculation;
    }

    @Override
    public Object getValue() {
        return calculation.invoke();
    }
}
