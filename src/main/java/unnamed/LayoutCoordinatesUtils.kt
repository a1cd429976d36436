/*
 * A single helper whose size call returns its argument unchanged.
 */
package unnamed

object LayoutCoordinatesUtils {
    /** The node that holds [node]'s layout configuration: the node itself. */
    fun size(node: LayoutNode): LayoutNode = node
}
