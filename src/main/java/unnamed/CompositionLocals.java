package unnamed;

import java.util.HashMap;

/** The composition locals provided to a composition. */
public final class CompositionLocals extends HashMap<LocalKey, Object> {
    public Object read(LocalKey key) {
        // A key that is present wins, even when mapped to null. Otherwise the key's factory runs,
        // making a fresh default on every read.
        return containsKey(key) ? get(key) : key.defaultFactory.invoke();
    }
}
