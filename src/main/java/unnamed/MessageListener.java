/*
 * Listener with default flags: cancelable, not sticky and not expanded. Implementers supply
 * onUpdate.
 */
package unnamed;

public interface MessageListener extends BaseListener {
    default boolean isCancelable() {
        return true;
    }

    default boolean isSticky() {
        return false;
    }

    default boolean isExpanded() {
        return false;
    }

    void onUpdate(SemanticsReceiver event);
}
