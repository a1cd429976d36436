/*
 * Turns backend JSON into a User, a Session and lists of ChatConfig. Each service config gets an
 * icon made from the initials of its slug. The class also builds the button views and the
 * remembered lambdas that the screens compose. Missing fields mostly become empty strings through
 * optString; only a session without its token or user makes parsing fail.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.LinearLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Parsing of the backend's replies, and the button and composable-lambda helpers of the UI. */
public final class IoUtils {
    public static User parseUser(JSONObject json) {
        // optString turns a missing id, phone or name into an empty string rather than failing.
        return new User(json.optString("id"), json.optString("phone"), json.optString("name"));
    }

    public static Session parseSession(JSONObject json) {
        String token = json.optString("token");
        JSONObject user = json.optJSONObject("user");
        // Without a non-empty token and a user object no session is built, and the call throws
        // ApiException.
        if (token.isEmpty() || user == null) throw new ApiException("Session was not returned.");
        return new Session(token, parseUser(user), "live");
    }

    /** Services of /api/mobile/services; entries without a slug are dropped. */
    public static List<ChatConfig> parseServices(JSONArray array) {
        List<ChatConfig> services = new ArrayList<>();
        // A null array gives an empty list. Entries that are not objects, or that have an empty
        // slug, are skipped.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject service = array.optJSONObject(i);
            String slug = service == null ? "" : service.optString("slug");
            if (slug.isEmpty()) continue;
            // A missing _id or name falls back to the slug.
            services.add(config(service.optString("_id", slug), slug, service.optString("name", slug), service.optString("description")));
        }
        return services;
    }

    /** The services shown when the backend gives none. */
    public static List<ChatConfig> defaultServices() {
        return List.of(
            config("food-delivery", "food-delivery", "Food delivery", "Meals from any restaurant, brought to you."),
            config("package-delivery", "package-delivery", "Package delivery", "Send or collect a parcel across town."),
            config("groceries", "groceries", "Groceries", "Your shopping list, bought and delivered."));
    }

    static ChatConfig config(String id, String slug, String title, String description) {
        // The icon is the slug's initials: "food-delivery" splits into food and delivery, which
        // join as "FD".
        return new ChatConfig(id, slug, title, description, ListUtils.joinToString(StringsKt.split(slug, new String[]{"-"}, false, 0), "", null, null, new IndexedLambda(27), 30));
    }

    /** A clickable container holding content; a disabled one ignores clicks and looks greyed. */
    public static void actionButton(Function0 onClick, Modifier modifier, boolean enabled, Object shape, Object colors, Object border, ComposableLambda content, Composer composer, int changed, int defaults) {
        composer.startNode();
        if (composer.inserting) {
            composer.createNode(context -> {
                LinearLayout button = new LinearLayout(context);
                StateListDrawable background = new StateListDrawable();
                // StateListDrawable uses the first state that matches, so the disabled entry must
                // come before the empty catch-all state.
                background.addState(new int[]{-android.R.attr.state_enabled}, new ColorDrawable(0xFFE0E0E0));
                background.addState(new int[0], new ColorDrawable(0xFF90CAF9));
                button.setBackground(background);
                // 12 dp at the sides and half that at top and bottom: at density 2 that is 24 px
                // and 12 px.
                int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
                button.setPadding(padding, padding / 2, padding, padding / 2);
                return button;
            });
        } else {
            composer.useNode();
        }
        LinearLayout button = (LinearLayout) composer.currentNode();
        button.setEnabled(enabled);
        // The listener is replaced on every call so that it runs the latest onClick. It also
        // checks enabled again, so a disabled button never calls it.
        button.setOnClickListener(v -> {
            if (v.isEnabled()) onClick.invoke();
        });
        if (modifier != null) modifier.apply(button);
        content.invoke(composer, 0);
        composer.endGroup(true);
    }

    /** The ComposableLambda remembered at this place, holding body. */
    public static ComposableLambda composableLambda(int key, Function2 body, Composer composer) {
        // remember builds the lambda only the first time at this place. Later calls just swap in
        // the new body, so the same object always runs the latest body.
        ComposableLambda lambda = (ComposableLambda) composer.remember(() -> new ComposableLambda(key, true, body));
        lambda.body = body;
        return lambda;
    }
}
