/*
 * Immutable payment details; the amount is an int and the authorization url may be null.
 */
package unnamed

class PaymentRequest(
    @JvmField val amountKobo: Int,
    @JvmField val currency: String,
    @JvmField val description: String,
    @JvmField val status: String,
    @JvmField val method: String,
    @JvmField val authorizationUrl: String?,
)
