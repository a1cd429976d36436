/*
 * Runs one named query with no arguments and turns the JSON text it returns into model objects in
 * the target state, which the screens read. The whole reply is parsed before target is assigned. A
 * reply that fails to parse therefore throws out of load and leaves the earlier value in place.
 */
package unnamed

import dev.convex.android.ConvexClient
import org.json.JSONArray
import org.json.JSONObject

/**
 * One backend query, run through the Convex client, whose parsed result goes into [target]:
 * "services:list" gives a List of Service, "orders:listMine" a List of Order and
 * "conversations:getMine" a Conversation or null.
 */
class DataSource(private val client: ConvexClient, private val query: String, private val target: MutableState<Any?>) {
    suspend fun load() {
        val text = client.ffiClient.query(query, emptyMap())
        // The query name picks the parser. Any name other than the two list queries is read as a
        // single conversation.
        target.value = when (query) {
            "services:list" -> JSONArray(text).objects().map {
                // _id, code and title are required, and getString throws when one is missing; a
                // missing description becomes an empty string.
                Service(it.getString("_id"), it.getString("code"), it.getString("title"), it.optString("description"))
            }
            "orders:listMine" -> JSONArray(text).objects().map {
                // Missing timestamps read as 0, an empty serviceId becomes null and a missing
                // status becomes an empty string.
                Order(it.getString("_id"), it.optLong("_creationTime"), it.optString("userId"), it.optLong("createdAt"), it.optLong("updatedAt")).apply {
                    serviceId = it.optString("serviceId").ifEmpty { null }
                    status = it.optString("status")
                }
            }
            else -> if (text == "null") null else JSONObject(text).let {
                Conversation(
                    it.getString("_id"),
                    it.optString("serviceId").ifEmpty { null },
                    if (it.has("unreadCount")) it.getInt("unreadCount") else null,
                    if (it.has("updatedAt")) it.getLong("updatedAt") else null,
                    it.optLong("createdAt"),
                    it.optString("lastMessage").ifEmpty { null },
                )
            }
        }
    }

    /**
     * getJSONObject throws if any element is not an object, so the whole list fails.
     */
    private fun JSONArray.objects() = (0 until length()).map { getJSONObject(it) }
}
