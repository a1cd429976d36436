/*
 * One message as received. text, receiptStatus, deletedAt and paymentRequest may be null.
 * ChatScreen compares senderId with the session user's id to mark the user's own messages.
 */
package unnamed

class ChatMessage(
    @JvmField val id: String,
    @JvmField val senderId: String,
    @JvmField val type: String,
    @JvmField val text: String?,
    @JvmField val createdAt: Long,
    @JvmField val receiptStatus: String?,
    @JvmField val deletedAt: Long?,
    @JvmField val paymentRequest: PaymentRequest?,
    @JvmField val attachments: List<Attachment>,
)
