package unnamed

/** Home: the services, the order labels, the conversations and the unread total. */
class DashboardData @JvmOverloads constructor(
    @JvmField val items: List<ChatConfig> = IoUtils.defaultServices(),
    @JvmField val groups: List<String>,
    @JvmField val conversations: List<ConversationSummary>,
    @JvmField val count: Int,
)
