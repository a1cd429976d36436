/*
 * Wraps a kotlinx Channel of the given capacity in a SignalChannel; onUndelivered receives
 * elements that are dropped undelivered.
 */
package unnamed

import kotlinx.coroutines.channels.Channel

object Channels {
    /** flags are unused. */
    @JvmStatic
    fun create(capacity: Int, flags: Int, onUndelivered: ((Any) -> Unit)?) = SignalChannel(Channel(capacity, onUndeliveredElement = onUndelivered))
}
