// Stand-in for the app backend's database: one in-memory store, seeded from seed.json.
package backend

import kotlinx.serialization.json.*
import java.io.File
import java.util.UUID

class Store {
    class Fail(val code: Int, message: String) : Exception(message)
    class User(val id: String, val phone: String, val name: String, val password: String?)
    class Order(val id: String, val userId: String, val serviceId: String, var status: String, val createdAt: Long) {
        var updatedAt = createdAt
        var cancelReason: String? = null
    }
    class Conversation(val id: String, val userId: String, val serviceId: String, val serviceName: String, val createdAt: Long) {
        var updatedAt = createdAt
    }
    class Message(val id: String, val conversationId: String, val senderId: String, val kind: String, val body: String,
                  val createdAt: Long, val attachmentIds: List<String>) {
        var read = false
    }
    class Blob(val bytes: ByteArray, val contentType: String?)

    val services = mutableListOf<JsonObject>()
    val users = mutableListOf<User>()
    val sessions = HashMap<String, String>() // session token -> user id
    val convexTokens = HashMap<String, String>() // convex token -> session token
    val otps = HashMap<String, String>() // phone -> last code sent
    val orders = mutableListOf<Order>()
    val conversations = mutableListOf<Conversation>()
    val messages = mutableListOf<Message>()
    val pendingUploads = HashSet<String>()
    val blobs = HashMap<String, Blob>() // by storage id
    val attachments = HashMap<String, JsonObject>() // attachment id -> files:saveAttachment args
    val pushTokens = HashMap<String, JsonObject>() // user id -> push-token body

    @Synchronized fun otpFor(phone: String): String? = otps[phone]

    @Synchronized fun load(file: File) {
        val seed = Json.parseToJsonElement(file.readText()).jsonObject
        seed["services"]!!.jsonArray.forEach { services += it.jsonObject }
        seed["accounts"]!!.jsonArray.map { it.jsonObject }.forEach { a ->
            val user = User(newId("user"), a.s("phone"), a.s("name"), a.s("password")).also { users += it }
            a["orders"]!!.jsonArray.map { it.jsonObject }.forEach {
                orders += Order(newId("order"), user.id, it.s("serviceId"), it.s("status"), System.currentTimeMillis())
            }
        }
    }

    companion object {
        fun newId(prefix: String) = prefix + "_" + UUID.randomUUID().toString().replace("-", "").take(16)
        fun JsonObject.s(key: String) = (this[key] as? JsonPrimitive)?.contentOrNull.orEmpty()
    }
}
