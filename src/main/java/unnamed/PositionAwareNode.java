/*
 * Nodes that implement this get their coordinates after they are placed.
 */
package unnamed;

public interface PositionAwareNode {
    void onGloballyPositioned(LayoutCoordinates value);
}
