package unnamed;

/** Computed on each read, so its reader observes the states it reads. */
public final class ComputedState implements State {
    public final NoArgFunction calculation;

    public ComputedState(NoArgFunction calculation) {
        this.calculation = calculation;
    }

    @Override
    public Object getValue() {
        return calculation.invoke();
    }
}
