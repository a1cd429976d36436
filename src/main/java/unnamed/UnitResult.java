package unnamed;

/** The value of a call that returns nothing. */
public enum UnitResult {
    INSTANCE
}
