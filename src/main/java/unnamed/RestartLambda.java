package unnamed;

import kotlin.Unit;

public final class RestartLambda implements SuspendAction {
    public final PositionProvider content;
    public final NoArgFunction onDismiss;
    public final WindowProperties properties;
    public final ComposableLambda body;
    public final int changed;
    public final int defaults;

    public RestartLambda(PositionProvider content, NoArgFunction onDismiss, WindowProperties properties, ComposableLambda body, int changed, int defaults) {
        this.content = content;
        this.onDismiss = onDismiss;
        this.properties = properties;
        this.body = body;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        SecureContent.ThemedSurface(content, onDismiss, properties, body, (Composer) composer, Updaters.changedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
