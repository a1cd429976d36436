package unnamed;

import kotlinx.coroutines.DisposableHandle;

/** Kind 2 places the overlay by a new position provider. */
public final class PositionEffect implements ProgressCallback {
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
