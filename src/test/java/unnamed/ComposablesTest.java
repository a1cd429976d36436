/*
 * Drives single composables through Composer into a plain LinearLayout and checks the text dump
 * and the states they change. compose runs the body once, and later state changes reach the views
 * only after screen() idles the main looper. The dump lists, in depth-first order, every TextView
 * text and every content description, each followed by '|', so an empty text still adds a bare
 * '|'.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first commit's composables, drawn through the runtime. */
@RunWith(RobolectricTestRunner.class)
public class ComposablesTest {
    final LinearLayout root = new LinearLayout(RuntimeEnvironment.getApplication());

    /**
     * Each call builds a new Composer on the same root with empty composition locals, so a test
     * should call compose once.
     */
    String compose(Function2 body) {
        new Composer(root, body, new CompositionLocals()).compose();
        return screen();
    }

    String screen() {
        AppLauncher.idle();
        StringBuilder out = new StringBuilder();
        text(root, out);
        return out.toString();
    }

    /**
     * EditText is a TextView, so field contents appear in this dump too. A view with both a text
     * and a description prints both.
     */
    static void text(View v, StringBuilder out) {
        if (v instanceof android.widget.TextView) out.append(((android.widget.TextView) v).getText()).append('|');
        if (v.getContentDescription() != null) out.append(v.getContentDescription()).append('|');
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) text(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void cancelDialogEditsItsReasonAndCloses() {
        // A null reason means the dialog is closed, and "" means it is open with nothing typed.
        MutableState reason = StateFactory.stateOf("");
        MutableState busy = StateFactory.stateOf(false);
        // The DialogLambda call with 1 puts the message and Reason field at root child 0, and the
        // call with 0 puts the button at root child 1, which the lookups below rely on.
        assertTrue(compose((c, f) -> {
            if (reason.getValue() != null) {
                new DialogLambda(reason, busy, 1).invoke(c, 0);
                new DialogLambda(reason, busy, 0).invoke(c, 0);
            }
            return Unit.INSTANCE;
        }).startsWith("Are you sure you want to cancel this order? This action cannot be undone.|Reason|"));
        // Root child 0, then its field group at index 1, then the EditText at index 1 of that
        // group.
        EditText field = (EditText) ((ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(1)).getChildAt(1);
        View button = root.getChildAt(1);
        field.setText("Too late");
        // Typing writes straight through to the reason state.
        assertEquals("Too late", reason.getValue());
        // While busy, the dump is expected to end with "Keep order|", both views are disabled, and
        // a click leaves the reason unchanged.
        busy.setValue(true);
        assertTrue(screen().endsWith("Keep order|"));
        assertFalse(button.isEnabled() || field.isEnabled());
        button.performClick();
        assertEquals("Too late", reason.getValue());
        // The recompose must run before the click, or the button would still be disabled. The
        // click then sets the reason to null, the body draws nothing, and the dump becomes "".
        busy.setValue(false);
        screen();
        button.performClick();
        assertNull(reason.getValue());
        assertEquals("", screen());
    }

    @Test
    public void playIconTurnsToPauseAndBackToTheCachedPlay() {
        MutableState playing = StateFactory.stateOf(false);
        // The play icon shows only its description, "Play|".
        assertEquals("Play|", compose(new IconContentLambda(true, ChatScreen.COLORS, playing)));
        ImageVector play = IconCache.cachedPlay;
        android.graphics.RectF bounds = new android.graphics.RectF();
        play.path.computeBounds(bounds, true);
        // The cached vector's path is expected to span 8 to 19 across and 5 to 19 down.
        assertEquals(new android.graphics.RectF(8, 5, 19, 19), bounds);
        playing.setValue(true);
        assertEquals("Pause|", screen());
        playing.setValue(false);
        assertEquals("Play|", screen());
        // Switching to pause and back reuses the same cached vector instead of building a new one.
        assertSame(play, IconCache.cachedPlay);
    }

    @Test
    public void messageBodyFollowsItsPrecedence() {
        // 150000 divided by 100 prints as "1500.00 NGN", followed by the status in parentheses.
        PaymentRequest payment = new PaymentRequest(150000, "NGN", "Groceries", "pending", "any", null);
        List<Attachment> files = List.of(new Attachment("a.png", "image/png", 3));
        // Expected precedence, one output per message: 1 has its seventh argument set, so it shows
        // "Message deleted" despite its payment and files. 2 shows the payment line, and 3 is a
        // payment_request without payment, so it shows "Payment request". 4 shows the image name
        // and drops "hi", and 5 shows the file name and size. 6 is a voice note, drawn as the play
        // icon. 7 has no files, so it falls back to its body, and 8 gives an empty text, hence the
        // final "||".
        ChatMessage[] messages = {
            new ChatMessage("1", "u", "payment_request", "hi", 0, null, 5L, payment, files),
            new ChatMessage("2", "u", "payment_request", "hi", 0, null, null, payment, files),
            new ChatMessage("3", "u", "payment_request", null, 0, null, null, null, files),
            new ChatMessage("4", "u", "image", "hi", 0, null, null, null, files),
            new ChatMessage("5", "u", "file", null, 0, null, null, null, files),
            new ChatMessage("6", "u", "voice_note", null, 0, null, null, null, files),
            new ChatMessage("7", "u", "image", "plain", 0, null, null, null, List.of()),
            new ChatMessage("8", "u", "", null, 0, null, null, null, List.of()),
        };
        assertEquals("Message deleted|Groceries: 1500.00 NGN (pending)|Payment request|Image: a.png|File: a.png (3 bytes)|Play|plain||", compose((c, f) -> {
            for (ChatMessage m : messages) {
                ((Composer) c).startGroup(1);
                // Each message is drawn inside its own group opened just above.
                new IconContentLambda(m, false, ChatScreen.COLORS).invoke(c, 0);
                ((Composer) c).endGroup(false);
            }
            return Unit.INSTANCE;
        }));
    }
}
