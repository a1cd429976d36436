package unnamed

/** A file of a message, or one about to be uploaded. */
class Attachment(@JvmField val fileName: String, @JvmField val contentType: String, @JvmField val sizeBytes: Long)
