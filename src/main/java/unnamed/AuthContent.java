/*
 * Chooses one screen per pass from the controller held in screenState, then draws the current
 * message below it. Every route other than "home" falls back to sign-in.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Draws the screen of the current route (sign-in at "auth", home with its chat and order at "home") and the message shown to the user. */
public final class AuthContent implements Function2 {
    public final MutableState screenState;
    public final ApiClient api;
    /** The app's debug flag: sign-in then offers a local debug session. */
    public final boolean flag;

    public AuthContent(MutableState screenState, ApiClient api, boolean flag) {
        this.screenState = screenState;
        this.api = api;
        this.flag = flag;
    }

    @Override
    public Object invoke(Object a, Object b) {
        Composer composer = (Composer) a;
        ScreenController s = (ScreenController) screenState.getValue();
        String route = (String) s.route.getValue();
        // The group is keyed by the route's hash, so switching routes changes the group path. The
        // old screen's slots are then forgotten and its views removed instead of being reused by
        // the new screen.
        composer.startGroup(route.hashCode());
        if (route.equals("home")) {
            new HomeScreen(screenState, s).invoke(composer, 0);
        } else {
            new SignInScreen(s, flag).invoke(composer, 0);
        }
        composer.endGroup(false);
        Object message = s.message.getValue();
        // Drawn outside the route group, so the message stays on screen across route changes.
        if (message != null) Widgets.text(composer, (String) message);
        return Unit.INSTANCE;
    }
}
