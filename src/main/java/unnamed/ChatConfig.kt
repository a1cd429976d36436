package unnamed

/** A service one can open a chat for. */
class ChatConfig(
    @JvmField val id: String,
    @JvmField val slug: String,
    @JvmField val title: String,
    @JvmField val description: String,
    @JvmField val icon: String,
)
