package unnamed;

import kotlinx.coroutines.DisposableHandle;

/** Shows the overlay with the current parameters; the handle it returns dismisses it. */
public final class ParamsEffect extends ParamsSideEffect implements ProgressCallback {
    public ParamsEffect(OverlayLayout layout, NoArgFunction onDismiss, WindowProperties properties, String testTag, Direction direction) {
        super(layout, onDismiss, properties, testTag, direction);
    }

    @Override
    public Object invoke(Object composer) {
        layout.show();
        invoke();
        return (DisposableHandle) layout::dismiss;
    }
}
