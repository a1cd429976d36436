package unnamed

/** What a new upload entry does to the one it replaces: waits behind it, or cancels it. */
enum class QueueMode { Wait, Replace }
