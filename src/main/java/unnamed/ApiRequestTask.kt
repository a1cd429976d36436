/*
 * Performs one blocking HTTP exchange inside a suspend call. It returns the reply parsed as a JSON
 * object or throws ApiException.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import net.run4me.user.Run4MeUserApp
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * One backend call: [method] on the app's API base URL plus [path], with the bearer [token] and the
 * JSON [body]. A non-2xx reply or a reply with "error" throws ApiException with the server's text.
 */
class ApiRequestTask(
    private val path: String,
    private val body: JSONObject?,
    private val method: String,
    private val token: String?,
) : suspend (CoroutineScope) -> JSONObject {
    override suspend fun invoke(scope: CoroutineScope): JSONObject {
        // The URL is plain concatenation, so path must continue exactly where the base URL ends.
        val connection = URL(Run4MeUserApp.apiBaseUrl + path).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                // The body is written before responseCode is read, because reading the code sends
                // the request.
                connection.outputStream.use { it.write(body.toString().toByteArray()) }
            }
            val code = connection.responseCode
            // errorStream can be null; the safe call plus orEmpty then gives "", and the failure
            // falls back to the generic message.
            val text = (if (code in 200..299) connection.inputStream else connection.errorStream)
                ?.use { it.readBytes().decodeToString() }.orEmpty()
            // A reply that isn't JSON, such as an HTML error page or an empty body, gives null
            // here instead of throwing.
            val json = runCatching { JSONObject(text) }.getOrNull()
            val error = json?.optString("error").orEmpty()
            // A 404 with {"error":"Not found"} throws "Not found". A 500 with an HTML page throws
            // "Request failed (500).". A 200 with a non-empty "error" field also throws.
            if (code !in 200..299 || error.isNotEmpty()) throw ApiException(error.ifEmpty { "Request failed ($code)." })
            // A 2xx reply with an empty or non-JSON body returns an empty object.
            return json ?: JSONObject()
        } finally {
            // Runs on success and on every throw.
            connection.disconnect()
        }
    }
}
