/*
 * A conversation as DataSource parses it; fields missing or empty in the reply stay null.
 */
package unnamed

class Conversation(
    @JvmField val id: String,
    @JvmField val serviceId: String?,
    @JvmField val unreadCount: Int?,
    @JvmField val updatedAt: Long?,
    @JvmField val createdAt: Long,
    @JvmField val lastMessage: String?,
)
