/*
 * Draws one open chat from the controller's states and starts controller work through
 * Widgets.launch: kind 14 sends the draft, kind 17 sends a voice note. The voice-note area has
 * three states: recording, no note, and a finished note. While uploading, the attach, record and
 * voice-note buttons are disabled.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/**
 * A chat: its messages (IconContentLambda kind 2), a field to send text, a file to attach and a
 * voice note to record, play and send.
 */
public final class ChatScreen implements Function2 {
    public static final int PICK_FILE = 1;
    /**
     * One colour pair shared by every message row.
     */
    public static final MessageColors COLORS = new MessageColors(0xFF212121L, 0xFF1565C0L);

    public final ScreenController s;

    public ChatScreen(ScreenController s) {
        this.s = s;
    }

    @Override
    public Object invoke(Object a, Object b) {
        Composer c = (Composer) a;
        ConversationSummary chat = (ConversationSummary) s.chat.getValue();
        Session session = (Session) s.session.getValue();
        // Keyed by chat.id: opening another chat cancels the running block and launches a new one.
        // Recomposing the same chat leaves the block running.
        ChatUtils.launchedEffect(new SuspendBlock(s, null, 13), c, chat.id);
        Widgets.button(c, "Back", true, () -> s.back());
        Widgets.text(c, chat.title);
        for (ChatMessage message : (List<ChatMessage>) s.chatMessages.getValue()) {
            // Every row opens key 11, so rows get group paths by position; remembered values
            // follow the index, not the message.
            c.startGroup(11);
            // A row counts as the user's own when its sender is the signed-in user.
            new IconContentLambda(message, message.senderId.equals(session.user.id), COLORS).invoke(c, 0);
            c.endGroup(false);
        }
        Widgets.field(c, "Message", s.draft);
        // Send is disabled while the draft is empty or only whitespace.
        Widgets.button(c, "Send", !StringsKt.isBlank((String) s.draft.getValue()), () -> {
            Widgets.launch(c, s, 14);
            return Unit.INSTANCE;
        });
        // uploading is read once here and gates the attach, record and voice-note buttons.
        boolean idle = !(Boolean) s.uploading.getValue();
        // The host view's context must be an Activity. The pick result comes back to its
        // onActivityResult under PICK_FILE.
        Activity activity = (Activity) c.root.getContext();
        Widgets.button(c, "Attach file", idle, () -> {
            activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), PICK_FILE);
            return Unit.INSTANCE;
        });
        MediaRecorder recorder = (MediaRecorder) s.recording.getValue();
        File note = (File) s.voiceNote.getValue();
        // The recorder is checked first because record sets voiceNote before returning, so both
        // states are set while recording.
        if (recorder != null) {
            Widgets.button(c, "Stop recording", true, () -> {
                recorder.stop();
                recorder.release();
                // Only the recorder is cleared and voiceNote keeps the file, so the next pass
                // shows the preview with its send and discard buttons.
                s.recording.setValue(null);
                return Unit.INSTANCE;
            });
        } else if (note == null) {
            Widgets.button(c, "Record voice note", idle, () -> record(activity));
        } else {
            c.startGroup(12);
            UploadHelpers.voiceNoteView(new Attachment(note.getPath(), "audio/mp4", note.length()), true, c, 0);
            c.endGroup(false);
            Widgets.button(c, "Send voice note", idle, () -> {
                Widgets.launch(c, s, 17);
                return Unit.INSTANCE;
            });
            Widgets.button(c, "Discard voice note", idle, () -> {
                // The file is deleted before the state is cleared.
                note.delete();
                s.voiceNote.setValue(null);
                return Unit.INSTANCE;
            });
        }
        if (!idle) Widgets.text(c, "Uploading...");
        return Unit.INSTANCE;
    }

    /** Records from the microphone into the app's cache. */
    private Object record(Activity activity) {
        // The name includes the current millis, so each recording gets a new file.
        File file = new File(activity.getCacheDir(), "voice-" + System.currentTimeMillis() + ".m4a");
        MediaRecorder recorder = new MediaRecorder();
        try {
            // MediaRecorder needs these calls in this order: source, format, encoder, output file,
            // prepare, start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getPath());
            recorder.prepare();
            recorder.start();
            // The states are set only after start succeeds.
            s.voiceNote.setValue(file);
            s.recording.setValue(recorder);
        } catch (Exception e) {
            // On any failure, for example a missing microphone permission, the recorder is
            // released and no state changes, so the record button stays.
            recorder.release();
            s.messages.showMessage("Could not record: " + e.getMessage());
        }
        return Unit.INSTANCE;
    }
}
