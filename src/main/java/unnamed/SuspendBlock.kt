/*
 * Runs one unit of background screen work as a coroutine body launched from Widgets.launch,
 * selected by an integer kind. Kinds 6, 7 and 12 act directly on their target. Every other kind
 * goes through screenWork, which clears the screen message and runs the branch. screenWork turns
 * any failure except cancellation into a shown message. Sign-in kinds run inside busy so the
 * buttons stay disabled until the work ends, and signIn stores the session before navigating home.
 */
package unnamed

import android.os.Build
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import push.PushTokens
import kotlin.coroutines.Continuation

/**
 * Coroutine bodies chosen by kind: 6 loads a data source into its state; 7 moves a
 * PositionedViewNode's overlay after each draw signal. Kinds 8 to 17 are the screens' work on a
 * ScreenController: 8 send a code, 9 verify it, 10 password sign-in, 11 hand the session's Convex
 * token on and register the push token, 12 sign out (target: the screen state), 13 open the chat's
 * messages, 14 send the draft, 15 cancel the order, 16 upload the picked file, 17 send the voice note.
 */
class SuspendBlock(private val target: Any?, continuation: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            6 -> (target as DataSource).load()
            7 -> {
                val node = target as PositionedViewNode
                // Loops until the coroutine is cancelled; receive suspends between signals, so the
                // overlay moves once per signal.
                while (true) {
                    node.channel.receive()
                    node.updateOffset()
                }
            }
            12 -> {
                @Suppress("UNCHECKED_CAST")
                val state = target as MutableState<Any?>
                val s = state.value as ScreenController
                // Logs out with the old controller's session, which may be null, and then clears
                // the backend client's auth.
                s.api.logout(s.session.value as Session?)
                s.app.convexClient().ffiClient.setAuth(null)
                // A new controller built from the same api and app replaces the old one, so no
                // field of the signed-out screen state carries over.
                state.value = ScreenController(s.api, s.app, null)
            }
            else -> screenWork(target as ScreenController)
        }
    }

    private suspend fun screenWork(s: ScreenController) {
        // Session and chat are read once before the branch, so later writes to them do not affect
        // this run.
        val session = s.session.value as Session?
        val chat = s.chat.value as ConversationSummary?
        s.message.value = null
        try {
            when (kind) {
                8 -> busy(s) {
                    s.api.requestOtp(s.phone.value as String)
                    // Set only after requestOtp returns, so a failed request keeps the code field
                    // hidden.
                    s.codeSent.value = true
                    s.messages.showMessage("A code was sent to " + s.phone.value + ".")
                }
                // signIn runs only if verifyOtp returns a session; a thrown error skips storing
                // and navigation.
                9 -> busy(s) { signIn(s, s.api.verifyOtp(s.phone.value as String, s.code.value as String)) }
                10 -> busy(s) { signIn(s, s.api.loginWithPassword(s.phone.value as String, s.password.value as String)) }
                11 -> {
                    // With no session the non-null assertion throws, and the catch below shows its
                    // message, or the fallback text when it has none.
                    s.app.convexClient().ffiClient.setAuth(s.api.fetchToken(session!!.token))
                    // ready turns true as soon as auth is set and before push registration, so a
                    // failing registration still leaves it true.
                    s.ready.value = true
                    s.api.registerPushToken(session, PushTokens.token(s.app), "android", Build.MODEL)
                }
                13 -> {
                    // Old messages are cleared first so the previous chat never shows under the
                    // new one; debug sessions stay empty.
                    s.chatMessages.value = emptyList<ChatMessage>()
                    if (session!!.mode != "debug") {
                        s.chatMessages.value = s.api.fetchMessages(session, chat!!.id)
                        // The chat is marked read only after the fetch succeeded.
                        s.api.markConversationRead(session, chat.id)
                    }
                }
                14 -> {
                    val text = s.draft.value as String
                    // The draft is cleared before the send, so the field empties at once even if
                    // sending then fails.
                    s.draft.value = ""
                    if (session!!.mode == "debug") {
                        // Debug sessions append a local message with an id of "local-" plus the
                        // current milliseconds instead of calling the server.
                        @Suppress("UNCHECKED_CAST")
                        s.chatMessages.value = s.chatMessages.value as List<ChatMessage> +
                            ChatMessage("local-${System.currentTimeMillis()}", session.user.id, "text", text, System.currentTimeMillis(), null, null, null, emptyList())
                    } else {
                        // After sending, the whole list is fetched again rather than appended to,
                        // so the shown list matches the server.
                        s.api.sendMessage(session, chat!!.id, text)
                        s.chatMessages.value = s.api.fetchMessages(session, chat.id)
                    }
                }
                15 -> {
                    val order = s.order.value as Order
                    // cancelling is reset in the finally block, so the flag clears after success,
                    // failure or cancellation.
                    s.cancelling.value = true
                    try {
                        s.app.convexClient().mutation<Unit>("orders:cancel", mapOf("orderId" to order.id, "reason" to s.cancelReason.value))
                        // Reloads the order list into s.orders so that the updated order can be
                        // picked from it.
                        DataSource(s.app.convexClient(), "orders:listMine", s.orders).load()
                        // Falls back to the old order object when the reloaded list no longer
                        // holds its id.
                        s.order.value = (s.orders.value as List<*>).firstOrNull { (it as Order).id == order.id } ?: order
                        // The reason is cleared, closing the cancel dialog, only after the cancel
                        // succeeded.
                        s.cancelReason.value = null
                        s.loads.intValue = s.loads.intValue + 1
                    } finally {
                        s.cancelling.value = false
                    }
                }
                else -> {
                    // Kinds 16 and 17 share this branch; uploading is set here and reset through
                    // onDone by the uploader.
                    s.uploading.value = true
                    // Uploader failures are reported through this callback, with a default text
                    // when none is given.
                    val onFailure = { text: String? -> s.messages.showMessage(text ?: "Upload failed") }
                    val onDone = { busy: Boolean -> s.uploading.value = busy }
                    // File reads and the upload run on the IO dispatcher; the refetch after the
                    // block runs back on the caller's dispatcher.
                    withContext(Dispatchers.IO) {
                        if (kind == 16) {
                            val uri = s.attachment.value as android.net.Uri
                            val type = s.app.contentResolver.getType(uri).orEmpty()
                            // Maps the resolver's MIME type to a message kind: image/png gives
                            // image, audio/mpeg gives voice_note, and an unknown or empty type
                            // gives file.
                            val kind = if (type.startsWith("image/")) "image" else if (type.startsWith("audio/")) "voice_note" else "file"
                            AttachmentUploader().upload(s.app, uri, s.app, chat!!.id, kind, onFailure, onDone)
                        } else {
                            val note = s.voiceNote.value as java.io.File
                            VoiceNoteUploader(note, s.app, chat!!.id, onFailure, onDone).upload()
                            // The voice note state is cleared only when the file no longer exists
                            // after the upload.
                            if (!note.exists()) s.voiceNote.value = null
                        }
                    }
                    // Refetches the chat after either upload so that the new message appears.
                    s.chatMessages.value = s.api.fetchMessages(session!!, chat!!.id)
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine really stops; the Exception catch below
            // would otherwise swallow it.
            throw e
        } catch (e: Exception) {
            // Any other failure becomes a message, with a fallback when the exception carries
            // none.
            s.messages.showMessage(e.message ?: "Something went wrong")
        }
    }

    private suspend fun busy(s: ScreenController, block: suspend () -> Unit) {
        // busy is cleared in finally, so the buttons come back even when the block throws.
        s.busy.value = true
        try {
            block()
        } finally {
            s.busy.value = false
        }
    }

    /** Stores the session (token and user) so that ApiClient.loadSession restores it, then goes home. */
    private fun signIn(s: ScreenController, session: Session) {
        // Writes the token and the user, as JSON, into the api's preferences; apply saves them in
        // the background.
        val user = JSONObject().put("id", session.user.id).put("phone", session.user.phone).put("name", session.user.name)
        s.api.prefs.edit().putString("token", session.token).putString("user", user.toString()).apply()
        // The session is set before navigating so that the home screen sees it.
        s.session.value = session
        s.navigate("home")
    }
}
