package unnamed

/** A signed-in session; mode "debug" is a local session that makes no server calls. */
class Session(@JvmField val token: String, @JvmField val user: User, @JvmField val mode: String = "live")
