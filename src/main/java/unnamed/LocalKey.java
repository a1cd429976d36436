package unnamed;

/** A composition local: a value looked up by key, or made by defaultFactory when none is provided. */
public final class LocalKey {
    public final NoArgFunction defaultFactory;

    public LocalKey(NoArgFunction defaultFactory) {
        this.defaultFactory = defaultFactory;
    }
}
