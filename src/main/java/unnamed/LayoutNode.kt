/*
 * Every Density conversion on a node uses the node's own density and fontScale. boundsSize stays 0
 * until set, and the configuration is built without a view.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/** A laid-out node: its density, the input handlers waiting on it, its scope and its size (two ints packed). */
class LayoutNode(
    override val density: Float,
    override val fontScale: Float,
    val coroutineScope: CoroutineScope,
    var boundsSize: Long = 0L
) : Density {
    val lock = Any()
    val handlers = mutableListOf<DensityContinuation>()
    val configuration = LayoutCoordinates(null)
}
