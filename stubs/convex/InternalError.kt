// Stand-in for the Convex client library's InternalError (a failed decode of a function's result).
package dev.convex.android

class InternalError(message: String, cause: Throwable?) : Exception(message, cause)
