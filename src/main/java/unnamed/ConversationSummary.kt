/*
 * One row of the home's Chats tab, where HomeScreen shows the title, the last message and the
 * unread count.
 */
package unnamed

class ConversationSummary(
    @JvmField val id: String,
    @JvmField val title: String,
    @JvmField val service: String?,
    @JvmField val lastMessage: String?,
    @JvmField val unreadCount: Int,
    @JvmField val lastMessageAt: Long,
)
