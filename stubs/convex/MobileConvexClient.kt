// Stand-in for the Convex library's low-level client: posts a function call to <url>/api/query or
// <url>/api/mutation of the backend stand-in and returns the JSON text of its value.
package dev.convex.android

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.*
import java.net.HttpURLConnection
import java.net.URI

class MobileConvexClient(private val url: String) {
    @Volatile private var token: String? = null

    fun setAuth(token: String?) {
        this.token = token
    }

    suspend fun mutation(name: String, args: Map<String, String>): String = call("mutation", name, args)

    suspend fun query(name: String, args: Map<String, String>): String = call("query", name, args)

    /**
     * Each call here is a separate HTTP POST, whereas the real Convex client runs calls over one
     * WebSocket session to the deployment.
     */
    private suspend fun call(kind: String, name: String, args: Map<String, String>) = withContext(Dispatchers.IO) {
        val reply = try {
            val body = buildJsonObject {
                put("path", name)
                put("args", JsonObject(args.mapValues { Json.parseToJsonElement(it.value) }))
                put("format", "json")
            }
            val c = URI(url.trimEnd('/') + "/api/" + kind).toURL().openConnection() as HttpURLConnection
            c.requestMethod = "POST"
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
            c.outputStream.use { it.write(body.toString().toByteArray()) }
            val text = (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().use { it.readText() }
            Json.parseToJsonElement(text).jsonObject
        } catch (e: Exception) {
            throw ClientException(e.message ?: e.toString())
        }
        if (reply["status"]?.jsonPrimitive?.contentOrNull != "success")
            throw ClientException((reply["errorMessage"] ?: reply["error"])?.jsonPrimitive?.contentOrNull ?: reply.toString())
        reply["value"].toString()
    }
}
