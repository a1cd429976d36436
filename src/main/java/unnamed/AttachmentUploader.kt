package unnamed

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.withLock
import net.run4me.user.Run4MeUserApp

class AttachmentUploader {

    /**
     * Uploads the file behind [uri], saves it as an attachment and sends it as a message
     * to the conversation. A failure is reported through [onFailure]; [onDone] always
     * receives false at the end.
     */
    suspend fun upload(
        context: Context,
        uri: Uri,
        app: Run4MeUserApp,
        conversationId: String,
        kind: String,
        onFailure: (String?) -> Unit,
        onDone: (Boolean) -> Unit
    ) {
        try {
            val meta = UploadHelpers.getFileMetadata(context, uri) ?: throw Exception("Could not read file metadata")
            val stream = context.contentResolver.openInputStream(uri) ?: throw Exception("Could not open file")
            // Reads the whole file into memory; use closes the stream even if reading throws.
            val bytes = stream.use { it.readBytes() }
            val uploadUrl: String = app.convexClient().mutation<String>("files:generateUploadUrl", mapOf("conversationId" to conversationId))
            val storageId = UploadHelpers.putFile(uploadUrl, meta.contentType, bytes)
            val saveArgs = mapOf("storageId" to storageId, "conversationId" to conversationId, "kind" to kind, "fileName" to meta.fileName, "contentType" to meta.contentType, "sizeBytes" to meta.sizeBytes)
            val attachmentId: String = app.convexClient().mutation<String>("files:saveAttachment", saveArgs)
            val sendArgs = mapOf("conversationId" to conversationId, "kind" to kind, "attachmentIds" to listOf(attachmentId))
            app.convexClient().mutation<Unit>("messages:send", sendArgs)
        } catch (e: Exception) {
            e.printStackTrace()
            onFailure("Upload failed: ${e.message}")
        } finally {
            // Runs after success and failure alike.
            onDone(false)
        }
    }

    /**
     * Registers an entry for the calling job with [queue], then runs [block] on [receiver]
     * while holding the queue's lock. The entry is cleared from the queue afterwards,
     * unless another one has replaced it meanwhile.
     */
    suspend fun <R> enqueue(
        mode: QueueMode,
        queue: UploadQueue,
        block: suspend QueueTarget.() -> R,
        receiver: QueueTarget
    ): R = coroutineScope {
        // Inside coroutineScope the context always carries a Job, so the non-null assertion cannot
        // fail.
        val entry = QueueEntry(mode, coroutineContext[Job]!!)
        // Registered before waiting for the lock, so the entry is recorded while this call is
        // still queued.
        queue.register(entry)
        queue.lock.withLock {
            try {
                receiver.block()
            } finally {
                // Clears the slot only if it still holds this entry, so an entry registered by a
                // later call is left in place.
                queue.current.compareAndSet(entry, null)
            }
        }
    }
}
