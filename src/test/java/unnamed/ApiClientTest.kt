/*
 * Tests ApiClient against a local HTTP server that answers each request path from the replies map,
 * and answers 500 "oops" for any path left unset. Each test fills the map before calling the
 * client, so a reply must be in place before the request it serves. The Robolectric runner
 * supplies the application the client is built with, and the client's preferences hold the session
 * that logout clears. The server binds a free port, the base URL is pointed at that port, and
 * stop() shuts the server down after every test.
 */
package unnamed

import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import net.run4me.user.Run4MeUserApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress

/** ApiClient's rules on replies the stand-in never gives: failures, errors and malformed entries. */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    /**
     * Request path to the status code and JSON body that the server sends back for it.
     */
    private val replies = mutableMapOf<String, Pair<Int, String>>()
    /**
     * Port 0 makes the system pick a free port, so tests never depend on a fixed one; the handler
     * looks up only the path and ignores the query and the method.
     */
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/") { ex ->
            val (code, body) = replies[ex.requestURI.path] ?: (500 to "oops")
            // The length sent is the body's character count, which matches the bytes written only
            // while the bodies stay ASCII, as all of them here do.
            ex.sendResponseHeaders(code, body.length.toLong())
            ex.responseBody.use { it.write(body.toByteArray()) }
        }
        start()
    }
    /**
     * The base URL is set inside also, after the client is built, and takes its port from the
     * server bound just above.
     */
    private val api = ApiClient(RuntimeEnvironment.getApplication()).also {
        Run4MeUserApp.apiBaseUrl = "http://localhost:${server.address.port}"
    }
    private val session = Session("t", User("me", "", ""))

    @After
    fun stop() = server.stop(0)

    @Test
    fun dashboardKeepsWhatLoadsAndDropsInvalidEntries() = runBlocking {
        // The orders payload is expected to give groups ["Food", "quoted"]: an entry without
        // serviceName falls back to its status, while the empty object and the bare 7 add nothing.
        replies["/api/mobile/orders"] = 200 to """{"orders":[{"serviceName":"Food"},{"status":"quoted"},{},7]}"""
        // Conversation "b" has its id under "id" and time 9 from createdAt, and "a" has time 5
        // from lastMessageAt, so the expected order b, a puts the later time first. The entry with
        // no id is dropped, so the total is 2 + 1 = 3 and its 4 unread are not counted. "a" keeps
        // its title T although serviceName is null, and "b", which has no title, gets a fixed
        // support title.
        replies["/api/mobile/conversations"] = 200 to """{"conversations":[{"_id":"a","serviceName":null,"title":"T","unreadCount":2,"lastMessageAt":5},
            {"id":"b","unreadCount":1,"createdAt":9},{"title":"no id","unreadCount":4}]}"""
        val data = api.loadDashboard(session)
        // Only orders and conversations have replies, and every other path gets 500, yet the items
        // are still expected to equal the default service list.
        assertEquals(IoUtils.defaultServices().map { it.title }, data.items.map { it.title })
        assertEquals(listOf("Food", "quoted"), data.groups)
        assertEquals(listOf("b" to "Errandly support", "a" to "T"), data.conversations.map { it.id to it.title })
        assertEquals(3, data.count)
    }

    @Test
    fun messagesWithoutIdOrSenderAreSkippedAndSorted() = runBlocking {
        // m2 has time 2 and m1 has time 1, so the expected result m1, m2 is in ascending time
        // order. The entry without _id and the entry without senderId are both skipped.
        replies["/api/mobile/conversations/c/messages"] = 200 to """{"messages":[{"_id":"m2","senderId":"u","createdAt":2,"body":"hi"},
            {"_id":"m1","senderId":"s","createdAt":1,"kind":"payment_request","body":null,"payment":{"amountKobo":500}},{"senderId":"x"},{"_id":"m3"}]}"""
        val messages = api.fetchMessages(session, "c")
        assertEquals(listOf("m1", "m2"), messages.map { it.id })
        // A null body stays null instead of becoming an empty string. The payment object gives
        // only amountKobo, so "NGN" is the currency the client is expected to fill in.
        assertNull(messages[0].text)
        assertEquals("NGN", messages[0].paymentRequest!!.currency)
    }

    @Test
    fun serverErrorsBecomeApiExceptionsAndLogoutStillClears() {
        // Three failure shapes: an HTTP 400 whose error text becomes the message, a 200 whose
        // token is blank, and a 200 that still carries an error field.
        replies["/api/auth/otp/start"] = 400 to """{"error":"Phone number is required."}"""
        replies["/api/auth/token"] = 200 to """{"token":" "}"""
        replies["/api/mobile/conversations/start"] = 200 to """{"error":"Service closed."}"""
        assertEquals("Phone number is required.", assertThrows(ApiException::class.java) { runBlocking { api.requestOtp("") } }.message)
        assertEquals("Convex token was not returned.", assertThrows(ApiException::class.java) { runBlocking { api.fetchToken("t") } }.message)
        assertEquals("Service closed.", assertThrows(ApiException::class.java) {
            runBlocking { api.startConversation(session, IoUtils.defaultServices()[0]) }
        }.message)
        // Stores a session by hand. The logout path has no reply and so gets 500, yet loadSession
        // must still return null afterwards.
        api.prefs.edit().putString("token", "t").putString("user", "{}").apply()
        runBlocking { api.logout(session) }
        assertNull(api.loadSession())
    }
}
