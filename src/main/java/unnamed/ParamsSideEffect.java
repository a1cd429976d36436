package unnamed;

import kotlin.Unit;

public class ParamsSideEffect implements NoArgFunction {
    public final OverlayLayout layout;
    public final NoArgFunction onDismiss;
    public final WindowProperties properties;
    public final String testTag;
    public final Direction direction;

    public ParamsSideEffect(OverlayLayout layout, NoArgFunction onDismiss, WindowProperties properties, String testTag, Direction direction) {
        this.layout = layout;
        this.onDismiss = onDismiss;
        this.properties = properties;
        this.testTag = testTag;
        this.direction = direction;
    }

    @Override
    public Object invoke() {
        layout.updateParameters(onDismiss, properties, testTag, direction);
        return Unit.INSTANCE;
    }
}
