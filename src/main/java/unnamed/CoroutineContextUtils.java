/*
 * Shows the current route of a ScreenController. It tells onRouteShown about a route only when the
 * composer reports that route as changed. It then draws content on every call.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CoroutineContextUtils {
    /**
     * Hosts the screens of controller: starts at startRoute when it has no route yet, tells
     * onRouteShown each route it shows, and draws content (which draws the route's screen).
     */
    public static void hostScreen(ScreenController controller, Modifier modifier, Function1 onRouteShown, Object contentAlignment, String startRoute, Object route, ComposableLambda content, Composer composer, int changed) {
        // A route that is already set is kept, so startRoute matters only while the route state is
        // still null.
        if (controller.route.getValue() == null) controller.route.setValue(startRoute);
        Object shown = controller.route.getValue();
        if (composer.changed(shown)) onRouteShown.invoke(shown);
        content.invoke(composer, 0);
    }
}
