/*
 * Captures a themed surface's arguments so it can be called again later with a composer to redraw
 * it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RestartLambda implements Function2 {
    public final PositionProvider content;
    public final Function0 onDismiss;
    public final WindowProperties properties;
    public final ComposableLambda body;
    public final int changed;
    public final int defaults;

    public RestartLambda(PositionProvider content, Function0 onDismiss, WindowProperties properties, ComposableLambda body, int changed, int defaults) {
        this.content = content;
        this.onDismiss = onDismiss;
        this.properties = properties;
        this.body = body;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        // ORing 1 sets the lowest bit of the changed mask before Updaters.changedFlags maps it,
        // while defaults passes through as captured.
        SecureContent.ThemedSurface(content, onDismiss, properties, body, (Composer) composer, Updaters.changedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
