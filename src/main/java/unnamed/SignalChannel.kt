/*
 * Wraps a coroutine Channel as a wake-up signal; trySend's result is discarded, so the sender
 * never learns whether a signal was dropped.
 */
package unnamed

import kotlinx.coroutines.channels.Channel

/** trySend never waits; receive waits for the next signal. */
class SignalChannel(private val channel: Channel<Any>) {
    fun trySend(value: Any) {
        channel.trySend(value)
    }

    suspend fun receive(): Any = channel.receive()
}
