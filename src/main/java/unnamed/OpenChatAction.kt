package unnamed

import kotlinx.coroutines.CoroutineScope

class OpenChatAction(
    private val config: ChatConfig,
    private val chatStateRef: MutableState<ChatConfig?>,
    private val loadingRef: MutableState<Boolean>,
    private val errorSink: MutableAction,
    private val busyRef: MutableState<String?>,
    private val request: Session,
    private val service: ApiClient,
    private val stateRef: MutableState<DashboardData>,
    private val sessionsRef: MutableState<ConversationSummary?>,
    private val handler: ErrorHandler2
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Selection, loading, error and busy state are set before any suspending work, so the UI
        // reflects the pending open at once.
        chatStateRef.value = config
        loadingRef.value = false
        errorSink.setIntValue(2)
        busyRef.value = config.id
        val result = runCatching {
            // Debug mode builds a local conversation with no service calls. Its id is the config
            // id prefixed with "debug-".
            val equalsDebug = request.mode == "debug"
            if (equalsDebug) {
                val title = config.title
                val conversationSummary = ConversationSummary(
                    "debug-" + config.id,
                    title,
                    title,
                    "I need help with: " + title,
                    0,
                    System.currentTimeMillis()
                )
                val value = stateRef.value
                // The new conversation goes first, ahead of the existing ones.
                val list = listOf(conversationSummary) + stateRef.value.conversations
                stateRef.value =
                    DashboardData(value.items, value.groups, list, value.count)
                sessionsRef.value = conversationSummary
            } else {
                val token = service.startConversation(request, config)
                val dash = service.loadDashboard(request)
                stateRef.value = dash
                // An existing conversation whose id equals the token is reused. Otherwise a new
                // summary with a zero count is made.
                val existing = dash.conversations.firstOrNull { it.id == token }
                val title = config.title
                sessionsRef.value = existing
                    ?: ConversationSummary(
                        token,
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
            // A failure without a message shows the fixed fallback text.
            handler.showMessage(if (message == null) "Could not open chat" else message)
        }
        // The busy marker is cleared whether the open succeeded or failed.
        busyRef.value = null
    }
}
