/*
 * End-to-end tests that drive a real MainActivity through AppLauncher's helpers against a shared
 * backend on port 8787, whose store the tests read and change directly. Each test gets a fresh
 * activity, and tap, type and see first wait until the wanted text is on screen, so timing comes
 * from AppLauncher.await's 10 s limit rather than fixed sleeps. The accessors a() and s() fetch
 * the current activity and its ScreenController, so they must be called again after every restart.
 * The sign-in helpers either create a new user per call or reuse a fixed account.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;
import backend.Store;
import net.run4me.user.MainActivity;
import net.run4me.user.Run4MeUserApp;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The app's jobs, from MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MicShadow.class)
public class AppTest {
    static Store store;
    /**
     * JUnit makes a new instance for each test, so each test starts from a newly built activity.
     */
    ActivityController<MainActivity> app = AppLauncher.start();

    @BeforeClass
    public static void backend() {
        store = BackendServer.shared(8787).getStore();
    }

    MainActivity a() {
        return app.get();
    }

    /**
     * Reads the activity's current screen state each time, so the value follows restarts.
     */
    ScreenController s() {
        return (ScreenController) a().screenState.getValue();
    }

    /**
     * Waits for the label first, so a tap made before the screen has loaded does not fail at once.
     */
    void tap(String button) {
        see(button);
        AppLauncher.find(a(), button, false).performClick();
    }

    void type(String field, String text) {
        see(field);
        ((EditText) ((ViewGroup) AppLauncher.find(a(), field, true)).getChildAt(1)).setText(text);
    }

    /**
     * A plain substring test on the whole dump, so see("Hi!") also matches a longer greeting.
     */
    void see(String text) {
        AppLauncher.await(() -> AppLauncher.screen(a()).contains(text));
    }

    String signInWithCode() {
        // The last nine digits of nanoTime vary the number from call to call. For example,
        // 123456789012345 gives "+2347789012345". Small remainders are not zero-padded, so the
        // length varies.
        String phone = "+2347" + System.nanoTime() % 1000000000L;
        type("Phone number", phone);
        tap("Send code");
        see("Verify code");
        // The code is read straight from the store instead of a delivered message.
        type("Code", store.otpFor(phone));
        tap("Verify code");
        see("Sign out");
        return ((Session) s().session.getValue()).user.id;
    }

    void signInWithPassword() {
        // The test relies on the store already knowing this phone number and password.
        type("Phone number", "+2348000000001");
        type("Password", "errands123");
        tap("Sign in with password");
        see("Sign out");
    }

    @Test
    public void startsAtSignInAndRestoresTheSessionWithTokensHandedOn() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Run4MeUserApp);
        see("Sign in");
        String user = signInWithCode();
        // Push tokens reach the store after sign-in, so the test waits for them instead of
        // checking at once.
        AppLauncher.await(() -> store.getPushTokens().containsKey(user));
        assertEquals(true, s().ready.getValue());
        // A full teardown and rebuild: seeing "Sign out" again shows the session was restored from
        // storage rather than kept in memory.
        app.pause().stop().destroy();
        app = AppLauncher.start();
        see("Sign out");
    }

    @Test
    public void mistakesShowTheirMessageThenPasswordSignsIn() {
        // Each mistake is made in turn, and its message must appear before the next step.
        tap("Send code");
        see("Enter your phone number.");
        type("Phone number", "+2348000000009");
        tap("Send code");
        tap("Verify code");
        see("Enter the code.");
        type("Code", "abc");
        tap("Verify code");
        see("Invalid or expired code.");
        type("Password", "nope");
        tap("Sign in with password");
        see("Wrong phone number or password.");
        signInWithPassword();
        // After a password sign-in the dashboard lists the service, and this account has an order
        // in progress.
        see("FD Food delivery");
        tap("Orders");
        see("Food delivery - In progress");
    }

    @Test
    public void debugSessionShowsTheSampleAndOpensLocalChats() {
        tap("Debug sign-in");
        // The debug session's sample data shows one unread chat before anything is opened.
        see("Chats (1 unread)");
        tap("Chats");
        see("Taskbee support: Payment request (2 unread)");
        tap("Services");
        tap("FD Food delivery");
        see("Back");
        // Opening a service in the debug session opens a chat whose id comes from the sample data.
        assertEquals("debug-food-delivery", ((ConversationSummary) s().chat.getValue()).id);
        type("Message", "hello");
        tap("Send");
        see("hello");
    }

    @Test
    public void chatOpensSendsReadsAndReportsFailure() {
        signInWithCode();
        tap("FD Food delivery");
        see("Hi! How can we help with Food delivery?");
        // While the chat is open the dashboard still counts 1. After Back the label reads 0
        // unread, so viewing the chat marks it as read.
        assertEquals(1, ((DashboardData) s().dashboard.getValue()).count);
        type("Message", "Need rice");
        tap("Send");
        see("Need rice");
        assertTrue(store.getMessages().stream().anyMatch(m -> m.getBody().equals("Need rice")));
        tap("Back");
        see("Chats (0 unread)");
        // Dropping every server session makes the kept token invalid. The next chat request then
        // fails with "Not signed in.", and opening is expected to be reset to null.
        store.getSessions().clear();
        tap("Services");
        tap("PP Package pickup");
        see("Not signed in.");
        assertNull(s().opening.getValue());
    }

    @Test
    public void attachesFilesAndSendsVoiceNotes() throws Exception {
        signInWithCode();
        tap("GS Grocery shopping");
        see("Hi!");
        File file = File.createTempFile("list", ".txt");
        Files.writeString(file.toPath(), "rice");
        AppLauncher.attach(a(), file);
        see(file.getName());
        // The missing file makes FilesProvider.query return null, which the app reports as a
        // metadata failure.
        AppLauncher.attach(a(), new File("missing.txt"));
        see("Upload failed: Could not read file metadata");
        // MicShadow writes the recording when it stops, so there is a file to play and then send.
        tap("Record voice note");
        tap("Stop recording");
        tap("(Play)");
        see("(Pause)");
        File note = (File) s().voiceNote.getValue();
        tap("Send voice note");
        see(note.getName());
        // The note's local file is expected to be deleted once it has been sent.
        assertFalse(note.exists());
    }

    @Test
    public void ordersAreCancelledWithAReason() {
        signInWithPassword();
        tap("Orders");
        tap("Package pickup");
        see("Status: quoted");
        tap("Cancel order");
        see("Are you sure you want to cancel this order?");
        // Keep order closes the confirmation, and the order stays uncancelled until the reason is
        // confirmed.
        tap("Keep order");
        see("Cancel order");
        tap("Cancel order");
        type("Reason", "Changed my mind");
        tap("Confirm cancel");
        see("Status: cancelled");
        assertTrue(store.getOrders().stream().anyMatch(o -> "Changed my mind".equals(o.getCancelReason())));
    }

    @Test
    public void linksOpenAChatOrAnOrder() {
        signInWithPassword();
        String order = store.getOrders().get(0).getId();
        // Any chat link opens a chat screen on tab 2.
        app.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("errands://chats/abc")));
        see("Taskbee support");
        assertEquals(2, s().tab.getIntValue());
        tap("Back");
        // A link with no order id leaves no order selected and shows the chats list.
        app.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("errands://orders/")));
        see("Chats");
        assertNull(s().order.getValue());
        app.pause().stop().destroy();
        // The link is the launch intent here, not a new intent, so opening an order on a cold
        // start is tested too.
        app = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("errands://orders/" + order))).setup();
        see("Order " + order);
    }

    @Test
    public void signOutReturnsToSignIn() {
        signInWithCode();
        // The token is read before sign-out so the test can check that the store dropped that
        // session.
        String token = ((Session) s().session.getValue()).token;
        tap("Sign out");
        see("Send code");
        assertNull(s().api.loadSession());
        assertFalse(store.getSessions().containsKey(token));
    }
}
