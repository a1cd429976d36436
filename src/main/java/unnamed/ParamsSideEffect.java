/*
 * Captures overlay parameters at construction and, each time it runs, writes them into the layout,
 * which updates the window only if it is already showing.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Subclassed by ParamsEffect, which calls invoke after showing the window.
 */
public class ParamsSideEffect implements Function0 {
    public final OverlayLayout layout;
    public final Function0 onDismiss;
    public final WindowProperties properties;
    public final String testTag;
    public final Direction direction;

    public ParamsSideEffect(OverlayLayout layout, Function0 onDismiss, WindowProperties properties, String testTag, Direction direction) {
        this.layout = layout;
        this.onDismiss = onDismiss;
        this.properties = properties;
        this.testTag = testTag;
        this.direction = direction;
    }

    @Override
    public Object invoke() {
        // Calling it again with the same captured values rewrites the same flags.
        layout.updateParameters(onDismiss, properties, testTag, direction);
        return Unit.INSTANCE;
    }
}
