/*
 * Uploads a recorded audio file as a voice-note message. It requests an upload URL, sends the
 * bytes there, registers the stored file as an attachment, then posts a message naming that
 * attachment. Each step needs the result of the one before, so they run strictly in sequence, and
 * failures reach the caller through the onError callback.
 */
package unnamed

import dev.convex.android.ClientException
import dev.convex.android.InternalError
import dev.convex.android.jsonApi
import dev.convex.android.toError
import dev.convex.android.toJsonElement
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.builtins.serializer
import net.run4me.user.Run4MeUserApp
import java.io.File

class VoiceNoteUploader(
    private val file: File,
    private val app: Run4MeUserApp,
    private val conversationId: String,
    private val onError: (String) -> Unit,
    private val onComplete: (Boolean) -> Unit
) {
    /**
     * Any exception is logged and reported through onError rather than rethrown; onComplete
     * receives false whether or not the upload succeeded.
     */
    public suspend fun upload()  {
        try{
            try {
                uploadFile()
            } catch (e: Exception) {
                e.printStackTrace()
                onError("Voice note upload failed: ${e.message}")
            }
        }finally {
            onComplete(false)
        }
    }

    private suspend fun uploadFile() {
        val mimeType = "audio/mp4"

        val bytes = file.readBytes()
        val fileName = file.name
        val contentType = mimeType
        val sizeBytes = bytes.size

        // Client errors from each mutation are converted with toError, so callers see one error
        // type.
        val uploadUrl = try {
            val result = app.convexClient().ffiClient.mutation(
                "files:generateUploadUrl",
                mapOf("conversationId" to conversationId).toJsonArgs()
            )
            decode(result, String.serializer())
        } catch (e: ClientException) {
            throw e.toError()
        }

        // putFile returns the storage id that the attachment record refers to.
        val storageId = UploadHelpers.putFile(uploadUrl, mimeType, bytes)

        val attachmentId = try {
            val result = app.convexClient().ffiClient.mutation(
                "files:saveAttachment",
                mapOf(
                    "storageId" to storageId,
                    "conversationId" to conversationId,
                    "kind" to "voice_note",
                    "fileName" to fileName,
                    "contentType" to contentType,
                    "sizeBytes" to sizeBytes.toDouble(),
                ).toJsonArgs()
            )
            decode(result, String.serializer())
        } catch (e: ClientException) {
            throw e.toError()
        }

        try {
            val result = app.convexClient().ffiClient.mutation(
                "messages:send",
                mapOf(
                    "conversationId" to conversationId,
                    "kind" to "voice_note",
                    "attachmentIds" to listOf(attachmentId),
                ).toJsonArgs()
            )
            decode(result, Unit.serializer())
        } catch (e: ClientException) {
            throw e.toError()
        }

        // The local file is removed only after the message is sent; an earlier failure leaves it
        // on disk.
        file.delete()
    }

    /**
     * Any decoding failure, not only malformed JSON, is rethrown as InternalError with the
     * original cause kept.
     */
    private fun <T> decode(json: String, deserializer: DeserializationStrategy<T>): T =
        try {
            jsonApi.decodeFromString(deserializer, json)
        } catch (e: Throwable) {
            throw InternalError(
                "Failed to decode JSON, ensure you're using types compatible with Convex in your return value",
                e
            )
        }

    /**
     * Each value is serialized to JSON text on its own, so the arguments travel as a map from name
     * to JSON string.
     */
    private fun Map<String, Any?>.toJsonArgs(): Map<String, String> =
        mapValues { (_, value) -> toJsonElement(value).toString() }
}
