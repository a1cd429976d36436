package unnamed

/** A failed backend call, with the server's message. */
class ApiException(message: String) : RuntimeException(message)
