/*
 * Lets a person drive MainActivity from a terminal, and gives the tests the same helpers for
 * finding, tapping and filling views. main makes sure a backend answers on port 8787, then runs
 * the use test through JUnit so that Robolectric builds the Android environment. use reads one
 * command per line, acts on the current activity, runs the main looper and prints a text dump of
 * the screen. The dump and find share one view model: a clickable view is a button labelled by its
 * texts, and a group whose second child is an EditText is a field labelled by its other children.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import net.run4me.user.MainActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs the app from a terminal: starts the backend stand-in when nothing answers on its port, then
 * MainActivity under Robolectric, printing the screen after each line read. Lines: "tap <button>",
 * "type <field label>=<text>", "attach <file path>", "open <link>", "back", "restart", "quit".
 * Its helpers also drive the app in the tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MicShadow.class)
public class AppLauncher {
    /**
     * A successful socket connect means something already listens on 8787, so a second server is
     * started only when the connect throws. The exit code is 0 only when the run succeeds.
     */
    public static void main(String[] args) {
        try (Socket ignored = new Socket("localhost", 8787)) {
            System.out.println("backend stand-in already running on port 8787");
        } catch (Exception e) {
            new BackendServer(8787).start();
        }
        System.exit(JUnitCore.runClasses(AppLauncher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void use() throws Exception {
        ActivityController<MainActivity> app = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.println(screen(app.get()));
        // The loop stops at end of input or at "quit", even with spaces around it. Blank lines
        // only idle and reprint the screen.
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String command = line.trim();
            // arg is everything after the first space. For "type Phone number=+2348000000001" the
            // label is the text before the first '=' and the text is everything after it, so the
            // text itself may contain '='. A type line with no '=' throws
            // StringIndexOutOfBoundsException, which is printed by the catch below.
            String arg = command.contains(" ") ? command.substring(command.indexOf(' ') + 1) : "";
            try {
                if (command.startsWith("tap ")) {
                    View button = find(app.get(), arg, false);
                    // The warning is printed and the click is still performed, so a disabled
                    // button shows what the app does with the tap.
                    if (!button.isEnabled()) System.out.println("! \"" + arg + "\" is disabled");
                    button.performClick();
                } else if (command.startsWith("type ")) {
                    ((EditText) ((ViewGroup) find(app.get(), arg.substring(0, arg.indexOf('=')).trim(), true)).getChildAt(1)).setText(arg.substring(arg.indexOf('=') + 1));
                } else if (command.startsWith("attach ")) {
                    attach(app.get(), new File(arg));
                } else if (command.startsWith("open ")) {
                    // Hands a VIEW intent to the running activity, as an opened link would be.
                    app.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(arg)));
                } else if (command.equals("back")) {
                    app.get().onBackPressed();
                } else if (command.equals("restart")) {
                    // The old activity is torn down before start builds a fresh one, so only what
                    // the app restores on its own survives the restart.
                    app.pause().stop().destroy();
                    app = start();
                } else if (!command.isEmpty()) {
                    System.out.println("! unknown command: " + command);
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e.getMessage());
            }
            // Each idle sleeps 50 ms, so 30 of them give background work about 1.5 s to post its
            // results before the screen is printed.
            for (int i = 0; i < 30; i++) idle();
            System.out.println(screen(app.get()));
        }
    }

    /** Sets up the stand-ins of the device (file picker, microphone, media player) and starts MainActivity. */
    public static ActivityController<MainActivity> start() {
        // Every media source reports a 1000 ms duration and no preparation delay, so playback of a
        // voice note can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The provider is registered under its authority so content URIs from attach resolve to
        // files on this machine.
        Robolectric.setupContentProvider(FilesProvider.class, FilesProvider.AUTHORITY);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Picks file in the system picker that "Attach file" opens. */
    public static void attach(MainActivity activity, File file) {
        // The click must come first: it makes the activity start the picker for a result, and
        // getNextStartedActivityForResult below reads that started intent. Without the click it
        // would find none.
        find(activity, "Attach file", false).performClick();
        Uri uri = FilesProvider.uriOf(file);
        // Opening the URI streams the real file. A missing file fails only when the app opens the
        // stream, wrapped in IllegalStateException.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        // Replies to the picker request with RESULT_OK and the file's URI, as the system picker
        // would.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, MainActivity.RESULT_OK, new Intent().setData(uri));
    }

    /**
     * Runs every task queued on the main looper, then sleeps so that work on other threads can
     * post its results before the next check.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until condition holds (at most 10 s). */
    public static void await(BooleanSupplier condition) {
        // 200 rounds of at least 50 ms give the 10 s limit. The condition is checked once more
        // after the loop, so success on the last round still passes.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) idle();
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    public static String screen(MainActivity activity) {
        // Idles first so updates that are already queued show up. The "---" line separates
        // successive dumps in the terminal.
        idle();
        StringBuilder out = new StringBuilder("---\n");
        dump(activity.getWindow().getDecorView().findViewById(android.R.id.content), out);
        return out.toString();
    }

    /** A button (or a field, by its label) whose text is label, else the first that starts with it. */
    public static View find(MainActivity activity, String label, boolean field) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), field, views);
        for (View v : views) if (label(v).equalsIgnoreCase(label)) return v;
        for (View v : views) if (label(v).toLowerCase().startsWith(label.toLowerCase())) return v;
        throw new IllegalArgumentException("no " + (field ? "field" : "button") + " \"" + label + "\"");
    }

    private static void collect(View v, boolean field, List<View> out) {
        // A clickable group is added and its children are still visited, so nested clickable views
        // can match as well.
        if (field ? isField(v) : v.hasOnClickListeners()) out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), field, out);
    }

    private static boolean isField(View v) {
        // A field is a group of at least two children whose child at index 1 is an EditText. Its
        // label comes from the other children, because label returns "" for the EditText.
        return v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 1 && ((ViewGroup) v).getChildAt(1) instanceof EditText;
    }

    private static void dump(View v, StringBuilder out) {
        // The checks run in order: a clickable view prints as <label> and is not descended into,
        // so a clickable field prints as a button. A field prints as [label: contents], and an
        // ordinary group is walked. A leaf view prints only when it has text.
        if (v.hasOnClickListeners()) {
            out.append('<').append(label(v)).append('>').append(v.isEnabled() ? "" : " (disabled)").append('\n');
        } else if (isField(v)) {
            out.append('[').append(label(v)).append(": ").append(((EditText) ((ViewGroup) v).getChildAt(1)).getText()).append("]\n");
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), out);
        } else if (!label(v).isEmpty()) {
            out.append(label(v)).append('\n');
        }
    }

    /** The texts and icon descriptions in v, fields' contents left out. */
    private static String label(View v) {
        // EditText is tested before TextView because it is a TextView, so field contents never
        // leak into labels.
        if (v instanceof EditText) return "";
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        // Icons appear in parentheses, which is why the tests tap "(Play)".
        if (v instanceof ImageView) return v.getContentDescription() == null ? "" : "(" + v.getContentDescription() + ")";
        StringBuilder text = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String part = label(((ViewGroup) v).getChildAt(i));
            // Non-empty parts are joined with single spaces, so a row holding the texts "FD" and
            // "Food delivery" reads "FD Food delivery".
            if (!part.isEmpty()) text.append(text.length() > 0 ? " " : "").append(part);
        }
        return text.toString();
    }
}
