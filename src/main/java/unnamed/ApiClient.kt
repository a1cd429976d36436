/*
 * Wraps a JSON-over-HTTP backend for sign-in, a dashboard, chat conversations and push
 * registration, and reads a stored session back from shared preferences. Every public call goes
 * through the private request helper, which takes a path, HTTP method, optional JSON body and
 * optional bearer token and returns the response as a JSONObject. Sign-in calls return a Session
 * whose token the other calls need, so one of them must succeed before dashboard or chat calls are
 * made. Response fields are read leniently with opt accessors, so missing or malformed entries are
 * skipped or defaulted rather than failing the whole call.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ApiClient(context: Context) {
    /**
     * Holds the persisted session under the keys "token" and "user"; logout wipes every key in
     * this file.
     */
    val prefs: SharedPreferences = context.getSharedPreferences("run4me_session", Context.MODE_PRIVATE)

    /**
     * Returns null unless both keys are present; a stored user string that isn't valid JSON makes
     * the JSONObject constructor throw.
     */
    fun loadSession(): Session? {
        val token = prefs.getString("token", null) ?: return null
        val user = prefs.getString("user", null) ?: return null
        return Session(token, IoUtils.parseUser(JSONObject(user)))
    }

    /**
     * Nothing from the response is read, so success is only that request did not throw.
     */
    suspend fun requestOtp(phone: String) {
        request(
            "/api/auth/otp/start",
            method = "POST",
            body = JSONObject()
                .put("phone", phone)
                .put("purpose", "sign_in")
                .put("delivery", "sms"),
        )
    }

    /**
     * The purpose value matches the one sent by requestOtp; the session is built from the raw
     * response by IoUtils.parseSession.
     */
    suspend fun verifyOtp(phone: String, code: String): Session {
        val data = request(
            "/api/auth/otp/verify",
            method = "POST",
            body = JSONObject()
                .put("phone", phone)
                .put("code", code)
                .put("purpose", "sign_in"),
        )
        return IoUtils.parseSession(data)
    }

    suspend fun loginWithPassword(phone: String, password: String): Session {
        val data = request(
            "/api/auth/password/login",
            method = "POST",
            body = JSONObject()
                .put("phone", phone)
                .put("password", password),
        )
        return IoUtils.parseSession(data)
    }

    /**
     * Trades the session token for a separate token; optString yields an empty string when the
     * field is absent, which is then turned into an ApiException.
     */
    suspend fun fetchToken(sessionToken: String): String {
        val data = request("/api/auth/token", token = sessionToken)
        val convexToken = data.optString("token")
        if (convexToken.isBlank()) throw ApiException("Convex token was not returned.")
        return convexToken
    }

    suspend fun logout(session: Session?) {
        // A failed server logout is swallowed so the local session is cleared either way; with no
        // session the call goes out without a token.
        runCatching { request("/api/auth/logout", method = "POST", token = session?.token) }
        prefs.edit().clear().apply()
    }

    /**
     * The three requests run one after another, and each one's failure is isolated by runCatching
     * so one bad endpoint still leaves a dashboard.
     */
    suspend fun loadDashboard(session: Session): DashboardData {
        val servicesResult = runCatching {
            val data = request("/api/mobile/services", token = session.token)
            IoUtils.parseServices(data.optJSONArray("services"))
        }
        val ordersResult = runCatching {
            val data = request("/api/mobile/orders", token = session.token)
            val array = data.optJSONArray("orders")
            val values =
                array?.let { items ->
                    (0 until items.length()).mapNotNull { index ->
                        val order = items.optJSONObject(index) ?: return@mapNotNull null
                        // Each order becomes one label: serviceName, else status, else it is
                        // dropped. For example, an order with an empty serviceName and a status of
                        // "paid" yields "paid".
                        order.optString("serviceName").ifBlank { order.optString("status") }.takeIf { it.isNotBlank() }
                    }
                }
            values ?: emptyList()
        }
        val conversationsResult =
            runCatching {
                val data = request("/api/mobile/conversations", token = session.token)
                data.optJSONArray("conversations")
            }
        // A failed call and an empty list both fall back to the default services.
        val services = servicesResult.getOrNull().orEmpty().ifEmpty { IoUtils.defaultServices() }
        val orders = ordersResult.getOrNull().orEmpty()
        val conversations = conversationsResult.getOrNull()
            ?.let { items ->
                (0 until items.length()).mapNotNull { index ->
                    val convo = items.optJSONObject(index) ?: return@mapNotNull null
                    // Accepts either "_id" or "id"; conversations without either are skipped.
                    val id = convo.optString("_id").ifBlank { convo.optString("id") }
                    if (id.isBlank()) return@mapNotNull null
                    // The literal text "null" is treated as absent, as optString can return it for
                    // JSON null values. The title then falls back from service name to title to a
                    // fixed support label.
                    val service = convo.optString("serviceName").takeIf { it.isNotBlank() && it != "null" }
                    ConversationSummary(
                        id = id,
                        title = service ?: convo.optString("title").takeIf { it.isNotBlank() && it != "null" } ?: "Errandly support",
                        service = service,
                        lastMessage = convo.optString("lastMessage").takeIf { it.isNotBlank() && it != "null" },
                        unreadCount = convo.optInt("unreadCount", 0),
                        lastMessageAt = convo.optLong("lastMessageAt", convo.optLong("createdAt", 0L)),
                    )
                }.sortedByDescending { it.lastMessageAt }
            }
                .orEmpty()
        // The unread total is summed over the parsed conversations only, so dropped entries add
        // nothing.
        return DashboardData(services, orders, conversations, conversations.sumOf { it.unreadCount })
    }

    /**
     * serviceId is sent only when non-blank; slug and title are always sent.
     */
    suspend fun startConversation(session: Session, service: ChatConfig): String {
        val data = request(
            "/api/mobile/conversations/start",
            method = "POST",
            token = session.token,
            body = JSONObject()
                .put("serviceSlug", service.slug)
                .put("serviceName", service.title)
                .also { body -> service.id.takeIf { it.isNotBlank() }?.let { body.put("serviceId", it) } },
        )
        // A blank conversationId in the response becomes an ApiException instead of an empty id.
        val id = data.optString("conversationId")
        if (id.isBlank()) throw ApiException("Conversation was not returned.")
        return id
    }

    /**
     * A response without a messages array gives an empty list rather than an error.
     */
    suspend fun fetchMessages(session: Session, conversationId: String): List<ChatMessage> {
        val data = request("/api/mobile/conversations/$conversationId/messages", token = session.token)
        val array = data.optJSONArray("messages") ?: return emptyList()
        return buildList {
            for (index in 0 until array.length()) {
                val message = array.optJSONObject(index) ?: continue
                val id = message.optString("_id").ifBlank { message.optString("id") }
                val senderId = message.optString("senderId")
                // Messages lacking an id or a sender are skipped.
                if (id.isBlank() || senderId.isBlank()) continue
                add(
                    ChatMessage(
                        id = id,
                        senderId = senderId,
                        type = message.optString("kind", "text"),
                        text = message.optString("body").takeIf { it.isNotBlank() && it != "null" },
                        createdAt = message.optLong("createdAt", 0L),
                        receiptStatus = message.optString("receiptStatus").takeIf { it.isNotBlank() && it != "null" },
                        deletedAt = if (message.has("deletedAt")) message.optLong("deletedAt") else null,
                        paymentRequest = message.optJSONObject("payment")?.let { payment ->
                            PaymentRequest(
                                amountKobo = payment.optInt("amountKobo", 0),
                                currency = payment.optString("currency", "NGN"),
                                description = payment.optString("description", "Errandly payment request"),
                                status = payment.optString("status", "pending"),
                                method = payment.optString("method", "any"),
                                authorizationUrl = payment.optString("authorizationUrl").takeIf { it.isNotBlank() && it != "null" },
                            )
                        },
                        attachments = emptyList(),
                    ),
                )
            }
        }.sortedBy { it.createdAt }
    }

    /**
     * The mutation id combines the current milliseconds with the body's hash, so two identical
     * bodies sent in the same millisecond get the same id.
     */
    suspend fun sendMessage(session: Session, conversationId: String, body: String): String {
        val data = request(
            "/api/mobile/conversations/$conversationId/messages",
            method = "POST",
            token = session.token,
            body = JSONObject()
                .put("body", body)
                .put("clientMutationId", "android-${System.currentTimeMillis()}-${body.hashCode()}"),
        )
        // A blank messageId in the response becomes an ApiException.
        val id = data.optString("messageId")
        if (id.isBlank()) throw ApiException("Message was not returned.")
        return id
    }

    suspend fun markConversationRead(session: Session, conversationId: String) {
        request("/api/mobile/conversations/$conversationId/read", method = "POST", token = session.token)
    }

    /**
     * deviceName is left out of the body when null or blank.
     */
    suspend fun registerPushToken(session: Session, token: String, platform: String, deviceName: String?) {
        val body = JSONObject().put("token", token).put("platform", platform)
        deviceName?.takeIf { it.isNotBlank() }?.let { body.put("deviceName", it) }
        request("/api/mobile/push-token", method = "POST", token = session.token, body = body)
    }

    // Runs the API call on the IO dispatcher.
    private suspend fun request(path: String, method: String = "GET", body: JSONObject? = null, token: String? = null): JSONObject =
        withContext(Dispatchers.IO, ApiRequestTask(path, body, method, token))
}
