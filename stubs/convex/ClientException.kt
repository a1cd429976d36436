// Stand-in for the Convex client library's failure type and its conversion to the app-facing error.
package dev.convex.android

open class ClientException(message: String?) : Exception(message)

fun ClientException.toError(): Throwable = Exception(message, this)
