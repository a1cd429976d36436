/*
 * Gathers upload helpers and chat views. getFileMetadata and putFile read a picked file's details
 * and post its bytes to an upload URL, returning the storage id from the JSON answer. The view
 * functions render a message's payment request and attachments as text. voiceNoteView keeps a
 * remembered MediaPlayer and a playing flag across compositions and releases the player when its
 * effect is disposed.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.OpenableColumns;

import kotlin.Unit;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import kotlinx.coroutines.DisposableHandle;

/** File uploads, and the views of a message's payment request and attachments. */
public final class UploadHelpers {
    /** Name, content type and size of the file behind uri, or null when the resolver can't tell. */
    public static Attachment getFileMetadata(Context context, Uri uri) {
        // try-with-resources closes the cursor on every path; a null cursor is simply skipped.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            // Returns null when the query gives no cursor or no rows.
            if (cursor == null || !cursor.moveToFirst()) return null;
            String type = context.getContentResolver().getType(uri);
            // Missing name or size columns throw from getColumnIndexOrThrow; an unknown type
            // becomes application/octet-stream.
            return new Attachment(cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)), type != null ? type : "application/octet-stream", cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
    }

    /** Posts bytes to an upload URL and returns the storage id it answers. */
    public static String putFile(String url, String contentType, byte[] bytes) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            // Required before getOutputStream, which otherwise throws.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            // Closing the stream before getResponseCode completes the request body.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            // Integer division keeps only the status class: 204 passes, while 413 throws "Upload
            // was refused (413)".
            if (connection.getResponseCode() / 100 != 2) throw new IOException("Upload was refused (" + connection.getResponseCode() + ")");
            try (InputStream in = connection.getInputStream()) {
                // Reads the whole body with the platform charset and expects JSON holding a
                // storageId string.
                return new JSONObject(new String(in.readAllBytes())).getString("storageId");
            } catch (org.json.JSONException e) {
                // A body that is not JSON or lacks storageId becomes an IOException, so callers
                // handle one exception type.
                throw new IOException("Storage id was not returned.", e);
            }
        } finally {
            // disconnect runs in finally, so the connection is released on success and on every
            // exception.
            connection.disconnect();
        }
    }

    public static void paymentRequestView(PaymentRequest payment, Composer composer, int flags) {
        // The amount is in kobo, divided by 100 and printed with two decimals under the root
        // locale, so 150050 prints as 1500.50.
        Widgets.text(composer, payment.description + ": " + String.format(Locale.ROOT, "%.2f", payment.amountKobo / 100.0) + " " + payment.currency + " (" + payment.status + ")");
    }

    public static void imageView(Attachment attachment, Composer composer, int flags) {
        Widgets.text(composer, "Image: " + attachment.fileName);
    }

    public static void fileView(Attachment attachment, boolean own, Composer composer, int flags) {
        Widgets.text(composer, "File: " + attachment.fileName + " (" + attachment.sizeBytes + " bytes)");
    }

    /** A play/pause button (IconContentLambda kind 0) for the voice note at attachment.fileName. */
    public static void voiceNoteView(Attachment attachment, boolean own, Composer composer, int flags) {
        // The flag and the player are both remembered, so recomposition keeps one player rather
        // than preparing a new one.
        MutableState state = (MutableState) composer.remember(() -> StateFactory.stateOf(false));
        MediaPlayer player = (MediaPlayer) composer.remember(() -> player(attachment.fileName, state));
        // Releases the player when this view leaves the composition; nothing is registered when
        // preparation failed.
        if (player != null) ChatUtils.disposableEffect(player, x -> (DisposableHandle) player::release, composer);
        // The button is enabled only when a player was prepared.
        IoUtils.actionButton(() -> {
            if ((Boolean) state.getValue()) {
                player.pause();
            } else {
                player.start();
            }
            // The flag is toggled after the player call; IconContentLambda receives the same
            // state.
            state.setValue(!(Boolean) state.getValue());
            return Unit.INSTANCE;
        }, null, player != null, null, null, null, new ComposableLambda(14, false, new IconContentLambda(own, ChatScreen.COLORS, state)), composer, 0, 0);
    }

    /** A prepared player for path that clears playing when it ends, or null when it can't play. */
    private static MediaPlayer player(String path, MutableState playing) {
        MediaPlayer player = new MediaPlayer();
        try {
            // setDataSource with a path and a synchronous prepare block the caller until the file
            // is ready.
            player.setDataSource(path);
            player.prepare();
            // When playback ends the flag resets, so the next click starts the note again instead
            // of pausing.
            player.setOnCompletionListener(p -> playing.setValue(false));
            return player;
        } catch (Exception e) {
            // Any failure releases the native player before returning null, so no prepared player
            // is left behind.
            player.release();
            return null;
        }
    }
}
