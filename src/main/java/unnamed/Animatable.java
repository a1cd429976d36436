/*
 * Stores samples in two parallel lists that record fills together. Index i of times always pairs
 * with index i of values.
 */
package unnamed;

import java.util.ArrayList;

/** Keeps the (millis, value) samples of an animated value; differential: the values are deltas. */
public final class Animatable {
    public final boolean differential;
    public final ArrayList<Long> times = new ArrayList<>();
    public final ArrayList<Float> values = new ArrayList<>();

    public Animatable(boolean differential) {
        this.differential = differential;
    }

    /**
     * Appends at the end only; samples stay in call order, which is not necessarily time order.
     */
    public void record(long millis, float value) {
        times.add(millis);
        values.add(value);
    }
}
