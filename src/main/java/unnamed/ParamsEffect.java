/*
 * An effect body run with the composer: it adds the overlay window, applies the parameters through
 * the parent's invoke, and returns a handle whose disposal removes the window.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DisposableHandle;

/** Shows the overlay with the current parameters; the handle it returns dismisses it. */
public final class ParamsEffect extends ParamsSideEffect implements Function1 {
    public ParamsEffect(OverlayLayout layout, Function0 onDismiss, WindowProperties properties, String testTag, Direction direction) {
        super(layout, onDismiss, properties, testTag, direction);
    }

    @Override
    public Object invoke(Object composer) {
        layout.show();
        // Showing first means updateParameters finds a parent and pushes the flags to the window
        // manager.
        invoke();
        return (DisposableHandle) layout::dismiss;
    }
}
