/*
 * Implements reactive state by hand: reads record the current observer, and writes hand the
 * recorded observers to the main thread. Subscriptions are one-shot, since each change clears the
 * set, so an observer must read again to hear of the next change.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;

/**
 * The one state implementation. A read made while an observer is current (a composition, or an
 * observeReads block) subscribes that observer; a change posts each subscriber to the main looper.
 */
public final class ObservableState implements MutableAction, MutableHolder, FloatValue {
    /**
     * Static, so one current observer is shared by every state; whoever runs observed code sets
     * and clears it.
     */
    public static Runnable observer;

    private Object value;
    private final EqualityPolicies policy;
    private final LinkedHashSet<Runnable> readers = new LinkedHashSet<>();

    public ObservableState(Object value, EqualityPolicies policy) {
        this.value = value;
        this.policy = policy;
    }

    @Override
    public synchronized Object getValue() {
        // The set drops duplicates, so an observer that reads many times is posted once per
        // change.
        if (observer != null) readers.add(observer);
        return value;
    }

    @Override
    public void setValue(Object value) {
        Runnable[] changed;
        synchronized (this) {
            // A value equal by the policy leaves readers subscribed and posts nothing.
            if (policy.equivalent(this.value, value)) return;
            this.value = value;
            // Readers are copied and cleared under the lock, then posted outside it, so no reader
            // runs while the lock is held.
            changed = readers.toArray(new Runnable[0]);
            readers.clear();
        }
        if (changed.length > 0) {
            Handler handler = new Handler(Looper.getMainLooper());
            // Observers run later on the main looper, not during setValue.
            for (Runnable r : changed) handler.post(r);
        }
    }

    @Override
    public int getIntValue() {
        // The value must be an Integer; a null value throws when unboxed.
        return (Integer) getValue();
    }

    @Override
    public void setIntValue(int value) {
        setValue(value);
    }

    @Override
    public float getFloatValue() {
        // Any Number works: an Integer 3 reads as 3.0f.
        return ((Number) getValue()).floatValue();
    }
}
