/*
 * Renders the sign-in form as a composable body that is invoked with a Composer. Pressing a button
 * launches the matching SuspendBlock kind on the shared ScreenController. That controller holds
 * all the state: the phone, code and password fields, busy, codeSent, session and messages. Every
 * button is disabled while busy is true. The code field and its verify button appear only once
 * codeSent turns true.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/** Sign in with a one-time code or a password; with the debug flag, also as a local debug user. */
public final class SignInScreen implements Function2 {
    public final ScreenController s;
    public final boolean flag;

    public SignInScreen(ScreenController s, boolean flag) {
        this.s = s;
        this.flag = flag;
    }

    @Override
    public Object invoke(Object a, Object b) {
        Composer c = (Composer) a;
        // Read once per composition, so all buttons share one enabled value until the next
        // recomposition.
        boolean idle = !(Boolean) s.busy.getValue();
        Widgets.text(c, "Sign in");
        Widgets.field(c, "Phone number", s.phone);
        Widgets.button(c, "Send code", idle, () -> submit(c, s.phone, "Enter your phone number.", 8));
        if ((Boolean) s.codeSent.getValue()) {
            Widgets.field(c, "Code", s.code);
            Widgets.button(c, "Verify code", idle, () -> submit(c, s.code, "Enter the code.", 9));
        }
        Widgets.field(c, "Password", s.password);
        Widgets.button(c, "Sign in with password", idle, () -> submit(c, s.password, "Enter your password.", 10));
        if (flag) {
            Widgets.button(c, "Debug sign-in", idle, () -> {
                // Sets the session directly with no server call; the mode "debug" is what
                // SuspendBlock checks to skip network work when opening a chat or sending a draft.
                s.session.setValue(new Session("debug", new User("debug-user", "", "Debug user"), "debug"));
                s.navigate("home");
                return Unit.INSTANCE;
            });
        }
        return Unit.INSTANCE;
    }

    /** Reports an empty phone or field before any call; otherwise runs the sign-in step. */
    private Object submit(Composer c, MutableState field, String mistake, int kind) {
        // The phone is checked first for every kind, so a password sign-in with an empty phone
        // reports the phone message rather than mistake.
        if (StringsKt.isBlank((String) s.phone.getValue())) {
            s.messages.showMessage("Enter your phone number.");
        } else if (StringsKt.isBlank((String) field.getValue())) {
            s.messages.showMessage(mistake);
        } else {
            // Kind 8, 9 or 10 selects the send-code, verify-code or password branch of
            // SuspendBlock.
            Widgets.launch(c, s, kind);
        }
        return Unit.INSTANCE;
    }
}
