/*
 * Holds every screen's state as observable values, so writing one redraws whatever read it.
 * Navigation keeps the current route in a state and earlier routes in a plain list. back closes an
 * open chat or order before it pops a route. The constructor goes straight to home when a session
 * is given; otherwise the route stays null.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import net.run4me.user.Run4MeUserApp;

/**
 * The app's navigation state: the current route and its back stack, the signed-in session, and
 * what the screens show and edit. A new controller is a fresh start (signing out makes one).
 */
public final class ScreenController {
    public final ApiClient api;
    public final Run4MeUserApp app;
    /**
     * Null until a session or navigate sets it; navigate never pushes a null route.
     */
    public final ObservableState route = StateFactory.stateOf(null);
    /**
     * A plain list, not observed: changing it alone causes no redraw, only route changes do.
     */
    public final ArrayList<String> backStack = new ArrayList<>();
    public final ObservableState session;
    public final ObservableState ready = StateFactory.stateOf(false);
    public final ObservableState message = StateFactory.stateOf(null);
    /**
     * Shares the message state, so showMessage and the clearing in back act on the same value.
     */
    public final MessageDisplay messages = new MessageDisplay(message);
    // sign-in
    public final ObservableState phone = StateFactory.stateOf("");
    public final ObservableState code = StateFactory.stateOf("");
    public final ObservableState password = StateFactory.stateOf("");
    public final ObservableState codeSent = StateFactory.stateOf(false);
    public final ObservableState busy = StateFactory.stateOf(false);
    // home
    public final ObservableState dashboard = StateFactory.stateOf(new DashboardData(CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList(), 0));
    public final ObservableState services = StateFactory.stateOf(CollectionsKt.emptyList());
    public final ObservableState orders = StateFactory.stateOf(CollectionsKt.emptyList());
    public final ObservableState conversation = StateFactory.stateOf(null);
    public final ObservableState loads = StateFactory.stateOf(0);
    public final ObservableState loading = StateFactory.stateOf(true);
    /**
     * A boxed Integer starting at 0; the int accessors unbox it.
     */
    public final ObservableState tab = StateFactory.stateOf(0);
    public final ObservableState config = StateFactory.stateOf(null);
    public final ObservableState opening = StateFactory.stateOf(null);
    // chat
    public final ObservableState chat = StateFactory.stateOf(null);
    public final ObservableState chatMessages = StateFactory.stateOf(CollectionsKt.emptyList());
    public final ObservableState draft = StateFactory.stateOf("");
    public final ObservableState attachment = StateFactory.stateOf(null);
    public final ObservableState uploading = StateFactory.stateOf(false);
    public final ObservableState voiceNote = StateFactory.stateOf(null);
    public final ObservableState recording = StateFactory.stateOf(null);
    // order
    public final ObservableState order = StateFactory.stateOf(null);
    /**
     * Null means no cancel dialog; any string, even an empty one, means one is open.
     */
    public final ObservableState cancelReason = StateFactory.stateOf(null);
    /**
     * The false default keeps it non-null, so the order screen can unbox it.
     */
    public final ObservableState cancelling = StateFactory.stateOf(false);

    public ScreenController(ApiClient api, Run4MeUserApp app, Session session) {
        this.api = api;
        this.app = app;
        // The session is wrapped even when null, so screens can watch it change.
        this.session = StateFactory.stateOf(session);
        // A null session leaves the route null and the back stack empty.
        if (session != null) route.setValue("home");
    }

    public void navigate(String to) {
        // The current route is pushed before switching: from home, navigate leaves [home] on the
        // stack. Navigating to the current route still pushes a duplicate entry.
        if (route.getValue() != null) backStack.add((String) route.getValue());
        route.setValue(to);
    }

    /** Closes the open chat or order, else goes back a route; false when there is nowhere to go. */
    public boolean back() {
        // Any shown message is cleared on every back, even when there is nowhere to go.
        message.setValue(null);
        if (chat.getValue() != null) {
            chat.setValue(null);
        } else if (order.getValue() != null) {
            // Closing an order also drops a half-entered cancel reason, which closes its dialog.
            order.setValue(null);
            cancelReason.setValue(null);
        } else if (!backStack.isEmpty()) {
            // Example: with stack [home], the route returns to home and the stack is left empty.
            route.setValue(backStack.remove(backStack.size() - 1));
        } else {
            // False only when no chat, no order and no stack entry exist; only the message has
            // changed then.
            return false;
        }
        return true;
    }
}
