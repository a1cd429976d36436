/*
 * Wraps a state so any caller can post a line of text for the screens to show.
 */
package unnamed

/** Shows a message to the user: the screens draw [message] while it is set. */
class MessageDisplay(@JvmField val message: MutableState<Any?>) {
    fun showMessage(text: String) {
        message.value = text
    }
}
