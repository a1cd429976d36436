/*
 * An effect that swaps the overlay's position provider and places it at once. The handle it
 * returns does nothing when disposed, so the provider stays after the effect leaves.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DisposableHandle;

/** Kind 2 places the overlay by a new position provider. */
public final class PositionEffect implements Function1 {
    public final int kind;
    public final OverlayLayout layout;
    public final PositionProvider provider;

    public PositionEffect(int kind, OverlayLayout layout, PositionProvider provider) {
        this.kind = kind;
        this.layout = layout;
        this.provider = provider;
    }

    @Override
    public Object invoke(Object composer) {
        layout.positionProvider = provider;
        layout.updatePosition();
        return (DisposableHandle) () -> { };
    }
}
