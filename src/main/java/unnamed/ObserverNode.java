/*
 * A callback that nodes implement to hear when values they read change.
 */
package unnamed;

public interface ObserverNode {
    void onObservedReadsChanged();
}
