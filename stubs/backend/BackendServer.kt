// Stand-in for the app's backend server: its REST API, the Convex function calls (/api/query,
// /api/mutation) and one-use upload URLs, all over one in-memory Store. Listens on localhost.
package backend

import backend.Store.Companion.newId
import backend.Store.Companion.s
import backend.Store.Fail
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.*
import java.io.File
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.util.UUID

class BackendServer(private val port: Int) {
    val store = Store()
    private var server: HttpServer? = null

    fun start() {
        store.load(File("stubs/backend/seed.json"))
        server = HttpServer.create(InetSocketAddress("localhost", port), 0).apply { createContext("/", ::handle); start() }
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val input = ex.requestBody.readBytes()
        val auth = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        var code = 200
        val reply = try {
            synchronized(store) {
                when {
                    // Any HTTP method is accepted here, and the upload id itself becomes the
                    // storage id. Convex upload URLs take a POST and reply with a storage id
                    // distinct from the URL.
                    path.startsWith("/upload/") -> path.substring(8).let { id ->
                        if (!store.pendingUploads.remove(id)) throw Fail(404, "Upload URL not found or already used.")
                        store.blobs[id] = Store.Blob(input, ex.requestHeaders.getFirst("Content-Type"))
                        obj("storageId" to id)
                    }
                    path == "/api/query" || path == "/api/mutation" -> call(path.removePrefix("/api/"), input, auth)
                    else -> rest("${ex.requestMethod} $path", body(input), auth)
                }
            }
        } catch (e: Exception) {
            code = (e as? Fail)?.code ?: 500
            obj("error" to (e.message ?: e.toString()))
        }
        val out = reply.toString().toByteArray()
        ex.responseHeaders.set("Content-Type", "application/json")
        ex.sendResponseHeaders(code, out.size.toLong())
        ex.responseBody.use { it.write(out) }
    }

    private fun rest(route: String, b: JsonObject, auth: String?): JsonObject {
        val me = if (" /api/mobile/" in route) session(auth) else "" // every /api/mobile/ call needs a session
        return when (route) {
            "POST /api/auth/otp/start" -> {
                val phone = b.s("phone").trim()
                if (phone.isEmpty()) throw Fail(400, "Phone number is required.")
                store.otps[phone] = "%06d".format(SecureRandom().nextInt(1_000_000))
                println("SMS to $phone: your code is ${store.otps[phone]}")
                ok()
            }
            "POST /api/auth/otp/verify" -> {
                val phone = b.s("phone").trim()
                if (store.otps[phone] != b.s("code").trim()) throw Fail(400, "Invalid or expired code.")
                store.otps.remove(phone)
                signIn(store.users.find { it.phone == phone } ?: Store.User(newId("user"), phone, phone, null).also { store.users += it })
            }
            "POST /api/auth/password/login" -> {
                val user = store.users.find { it.phone == b.s("phone").trim() }
                if (user?.password == null || user.password != b.s("password")) throw Fail(401, "Wrong phone number or password.")
                signIn(user)
            }
            "GET /api/auth/token" -> {
                session(auth)
                obj("token" to UUID.randomUUID().toString().also { store.convexTokens[it] = auth!! })
            }
            "POST /api/auth/logout" -> {
                session(auth)
                store.sessions.remove(auth)
                ok()
            }
            "GET /api/mobile/services" -> obj("services" to store.services.map {
                obj("_id" to it.s("_id"), "slug" to it.s("code"), "name" to it.s("title"), "description" to it.s("description"))
            })
            "GET /api/mobile/orders" -> obj("orders" to orders(me))
            "GET /api/mobile/conversations" -> obj("conversations" to store.conversations.filter { it.userId == me }.map { conv(it, me) })
            "POST /api/mobile/conversations/start" -> {
                val svc = store.services.find { it.s("code") == b.s("serviceSlug") }
                val serviceId = b.s("serviceId").ifBlank { svc?.s("_id") ?: b.s("serviceSlug") }
                val c = store.conversations.find { it.userId == me && it.serviceId == serviceId } ?: run {
                    val name = b.s("serviceName").ifBlank { svc?.s("title") ?: serviceId }
                    Store.Conversation(newId("conv"), me, serviceId, name, System.currentTimeMillis()).also {
                        store.conversations += it
                        post(it, "support", "text", "Hi! How can we help with $name?")
                    }
                }
                obj("conversationId" to c.id)
            }
            "POST /api/mobile/push-token" -> ok().also { store.pushTokens[me] = b }
            else -> {
                val (method, id, action) = Regex("(\\w+) /api/mobile/conversations/([^/]+)/(\\w+)").matchEntire(route)?.destructured
                    ?: throw Fail(404, "Not found.")
                val c = conversation(id, me)
                when ("$method $action") {
                    "GET messages" -> obj("messages" to store.messages.filter { it.conversationId == c.id }.map {
                        obj("_id" to it.id, "senderId" to it.senderId, "kind" to it.kind, "body" to it.body,
                            "createdAt" to it.createdAt, "receiptStatus" to if (it.read) "read" else "sent")
                    })
                    "POST messages" -> {
                        if (b.s("body").isBlank()) throw Fail(400, "Message body is required.")
                        obj("messageId" to post(c, me, "text", b.s("body")).id)
                    }
                    "POST read" -> {
                        store.messages.forEach { if (it.conversationId == c.id && it.senderId != me) it.read = true }
                        ok()
                    }
                    else -> throw Fail(404, "Not found.")
                }
            }
        }
    }

    // A Convex function call {"path","args","format"}: replies {"status":"success","value"} or {"status":"error","errorMessage"}.
    private fun call(kind: String, input: ByteArray, auth: String?): JsonObject = try {
        val b = body(input)
        val a = b["args"] as? JsonObject ?: JsonObject(emptyMap())
        // A token minted by GET /api/auth/token is accepted as Convex auth after a plain lookup. A
        // real Convex deployment verifies a signed JWT against its configured auth provider.
        val me = if (b.s("path") == "services:list") "" else session(auth?.let { store.convexTokens[it] })
        val value: Any? = when ("$kind ${b.s("path")}") {
            "query services:list" -> store.services
            "query orders:listMine" -> orders(me)
            "query conversations:getMine" -> store.conversations.filter { it.userId == me }.maxByOrNull { it.updatedAt }?.let { conv(it, me) }
            "mutation orders:cancel" -> {
                val o = store.orders.find { it.id == a.s("orderId") && it.userId == me } ?: throw Fail(404, "Order not found.")
                if (o.status == "cancelled") throw Fail(400, "Order is already cancelled.")
                o.status = "cancelled"
                o.cancelReason = a.s("reason")
                o.updatedAt = System.currentTimeMillis()
                obj("orderId" to o.id) // an object, not null, here and in messages:send: the app decodes both as Unit
            }
            "mutation files:generateUploadUrl" -> {
                val id = newId("upload")
                store.pendingUploads += id
                "http://localhost:${server!!.address.port}/upload/$id"
            }
            "mutation files:saveAttachment" -> {
                if (a.s("storageId") !in store.blobs) throw Fail(404, "Unknown storageId.")
                newId("att").also { store.attachments[it] = a }
            }
            "mutation messages:send" -> {
                val c = conversation(a.s("conversationId"), me)
                val ids = (a["attachmentIds"] as? JsonArray)?.map { it.jsonPrimitive.content }.orEmpty()
                val first = ids.firstOrNull()?.let { store.attachments[it] } ?: throw Fail(400, "Attachment not found.")
                obj("messageId" to post(c, me, a.s("kind"), first.s("fileName"), ids).id)
            }
            else -> throw Fail(404, "Unknown function ${b.s("path")}.")
        }
        // Success replies carry only status and value; Convex's HTTP API also returns logLines.
        obj("status" to "success", "value" to value)
    } catch (e: Fail) {
        obj("status" to "error", "errorMessage" to e.message)
    }

    private fun body(input: ByteArray) = if (input.isEmpty()) JsonObject(mapOf()) else
        runCatching { Json.parseToJsonElement(input.decodeToString()).jsonObject }.getOrElse { throw Fail(400, "Bad JSON body.") }

    // The user id of a session token (for Convex calls: of the session a convex token was made for).
    private fun session(token: String?) = token?.let { store.sessions[it] } ?: throw Fail(401, "Not signed in.")

    private fun signIn(user: Store.User) = obj("token" to UUID.randomUUID().toString().also { store.sessions[it] = user.id },
        "user" to obj("id" to user.id, "phone" to user.phone, "name" to user.name))

    private fun conversation(id: String, me: String) =
        store.conversations.find { it.id == id && it.userId == me } ?: throw Fail(404, "Conversation not found.")

    private fun orders(me: String) = store.orders.filter { it.userId == me }.map {
        obj("_id" to it.id, "_creationTime" to it.createdAt, "userId" to it.userId, "serviceId" to it.serviceId, "status" to it.status,
            "serviceName" to store.services.find { s -> s.s("_id") == it.serviceId }?.s("title"), "createdAt" to it.createdAt, "updatedAt" to it.updatedAt)
    }

    private fun conv(c: Store.Conversation, me: String): JsonObject {
        val last = store.messages.lastOrNull { it.conversationId == c.id }
        return obj("_id" to c.id, "serviceId" to c.serviceId, "serviceName" to c.serviceName, "title" to c.serviceName,
            "lastMessage" to last?.body, "unreadCount" to store.messages.count { it.conversationId == c.id && it.senderId != me && !it.read },
            "lastMessageAt" to (last?.createdAt ?: c.createdAt), "createdAt" to c.createdAt, "updatedAt" to c.updatedAt)
    }

    private fun post(c: Store.Conversation, sender: String, kind: String, body: String, attachmentIds: List<String> = listOf()) =
        Store.Message(newId("msg"), c.id, sender, kind, body, System.currentTimeMillis(), attachmentIds).also {
            store.messages += it
            c.updatedAt = it.createdAt
        }

    private fun ok() = obj("ok" to true)

    private fun obj(vararg pairs: Pair<String, Any?>) = JsonObject(pairs.associate { it.first to json(it.second) })

    private fun json(v: Any?): JsonElement = when (v) {
        null -> JsonNull
        is JsonElement -> v
        is Number -> JsonPrimitive(v)
        is Boolean -> JsonPrimitive(v)
        is List<*> -> JsonArray(v.map(::json))
        else -> JsonPrimitive(v.toString())
    }

    companion object {
        private var instance: BackendServer? = null

        @JvmStatic @JvmOverloads @Synchronized
        fun shared(port: Int = 8787): BackendServer = instance ?: BackendServer(port).also { it.start(); instance = it }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer(args.firstOrNull()?.toInt() ?: 8787)
            server.start()
            println("backend stand-in listening on http://localhost:${server.server!!.address.port}")
        }
    }
}
