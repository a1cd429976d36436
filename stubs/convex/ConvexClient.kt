// Stand-in for the Convex Android client library (dev.convex.android), which Maven Central does
// not serve: only the members the app calls, talking HTTP to the backend stand-in.
package dev.convex.android

import kotlinx.serialization.json.*
import kotlinx.serialization.serializer

class ConvexClient(deploymentUrl: String) {
    val ffiClient = MobileConvexClient(deploymentUrl)

    suspend inline fun <reified T> mutation(name: String, args: Map<String, Any?> = emptyMap()): T {
        val text = try {
            ffiClient.mutation(name, args.mapValues { toJsonElement(it.value).toString() })
        } catch (e: ClientException) {
            throw e.toError()
        }
        return jsonApi.decodeFromString(serializer<T>(), text)
    }
}

val jsonApi: Json = Json { ignoreUnknownKeys = true }

fun toJsonElement(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to toJsonElement(it.value) })
    is Iterable<*> -> JsonArray(value.map(::toJsonElement))
    is Array<*> -> JsonArray(value.map(::toJsonElement))
    else -> throw IllegalArgumentException("Cannot convert ${value::class.java.name} to JSON")
}
