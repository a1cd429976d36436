/*
 * Node updaters for composition and a read-tracking loop. observeReads installs a per-owner
 * Runnable as ObservableState.observer while block runs. When a state that block read changes,
 * that Runnable calls observeReads again, which reinstalls the same watch, so tracking carries on
 * across changes.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class Updaters {
    /** Applies setter to the current node when value differs from the last one applied. */
    public static void set(Function2 setter, Composer composer, Object value) {
        // composer.changed compares value with the stored one, so the setter runs on the first
        // composition and afterwards only on change.
        if (composer.changed(value)) setter.invoke(composer.currentNode(), value);
    }

    /** Applies setter to the current node on every composition. */
    public static void reconcile(Composer composer, Function2 setter) {
        setter.invoke(composer.currentNode(), null);
    }

    /** Flags pass through unchanged: this runtime does not skip groups. */
    public static int changedFlags(int flags) {
        return flags;
    }

    /** Each owner's one watch; removing it ends the watch. */
    static final Map<Object, Runnable> watches = new HashMap<>();

    /** Runs block now and again, on the main looper, whenever a state it read changes. */
    public static void observeReads(Object owner, Function0 block) {
        Runnable watch = watches.get(owner);
        if (watch == null) {
            watch = new Runnable() {
                @Override
                public void run() {
                    // Reruns only while this Runnable is still the owner's registered watch, so
                    // removing the entry makes a pending run do nothing.
                    if (watches.get(owner) == this) observeReads(owner, block);
                }
            };
            watches.put(owner, watch);
        }
        // The previous observer is saved and restored in finally, so nested calls and exceptions
        // leave the outer tracking in place.
        Runnable outer = ObservableState.observer;
        ObservableState.observer = watch;
        try {
            block.invoke();
        } finally {
            ObservableState.observer = outer;
        }
    }
}
