/*
 * Opens a chat for one config as a suspend function, writing its results into shared UI state. It
 * first selects the config, clears loading, sets the tab value to 2 and marks the config id as
 * busy. In "debug" session mode it builds a local summary with a "debug-" prefixed id and puts it
 * at the front of the dashboard's conversations. In any other mode it starts a conversation
 * through the API, reloads the dashboard and selects the matching summary. A failure is shown as a
 * message, and the busy marker is cleared at the end on every path.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class OpenChatAction(
    private val config: ChatConfig,
    private val chatStateRef: MutableState<ChatConfig?>,
    private val loadingRef: MutableState<Boolean>,
    private val tabRef: MutableAction,
    private val busyRef: MutableState<String?>,
    private val session: Session,
    private val api: ApiClient,
    private val dashboardRef: MutableState<DashboardData>,
    private val chatRef: MutableState<ConversationSummary?>,
    private val messages: MessageDisplay
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        chatStateRef.value = config
        loadingRef.value = false
        tabRef.setIntValue(2)
        busyRef.value = config.id
        // runCatching captures failures from either branch, including API calls, so the code after
        // it always runs.
        val result = runCatching {
            if (session.mode == "debug") {
                val title = config.title
                val conversationSummary = ConversationSummary(
                    "debug-" + config.id,
                    title,
                    title,
                    "I need help with: " + title,
                    0,
                    System.currentTimeMillis()
                )
                val value = dashboardRef.value
                // The new summary is placed first and the existing conversations follow; items,
                // groups and count are carried over unchanged.
                val list = listOf(conversationSummary) + dashboardRef.value.conversations
                dashboardRef.value =
                    DashboardData(value.items, value.groups, list, value.count)
                chatRef.value = conversationSummary
            } else {
                val conversationId = api.startConversation(session, config)
                val dash = api.loadDashboard(session)
                dashboardRef.value = dash
                // An existing conversation whose id equals the returned id is reused. Otherwise a new
                // summary with a zero count is made.
                val existing = dash.conversations.firstOrNull { it.id == conversationId }
                val title = config.title
                chatRef.value = existing
                    ?: ConversationSummary(
                        conversationId,
                        title,
                        title,
                        "I need help with: " + title,
                        0,
                        System.currentTimeMillis()
                    )
            }
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            val message = error.message
            // Falls back to fixed text when the exception carries no message.
            messages.showMessage(if (message == null) "Could not open chat" else message)
        }
        // Cleared only after any message is shown, on success and on failure alike.
        busyRef.value = null
    }
}
