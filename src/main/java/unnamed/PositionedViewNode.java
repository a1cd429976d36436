package unnamed;

import android.view.View;

import kotlin.Unit;

/**
 * Node that keeps an overlay handle placed at an offset computed for this node.
 */
public final class PositionedViewNode extends ModifierNode implements ObserverNode, DrawNode, MessageListener, PositionAwareNode {
    public DensityFunction calculator;
    public SizeCallback onOffsetChanged;
    public OverlayFactory handleFactory;
    public OverlayHandle drawHandle;
    public View anchorView;
    public Density density;
    public final ObservableState state;

    // cached size, created lazily in getCachedSize()
    public ComputedState sizeState;
    /**
     * Starts unspecified until updateOffset computes a real position.
     */
    public long offset = 9205357640488583168L;
    public PackedPosition lastOffset;

    // created on attach; every draw sends a signal to it
    public SignalChannel channel;

    public PositionedViewNode(DensityFunction calculator, SizeCallback onOffsetChanged, OverlayFactory handleFactory) {
        this.calculator = calculator;
        this.onOffsetChanged = onOffsetChanged;
        this.handleFactory = handleFactory;
        this.state = new ObservableState(null, EqualityPolicies.DEFAULT);
    }

    @Override
    public final void onObservedReadsChanged() {
        Updaters.observeReads(this, new NodeLambda(this, 0));
    }

    /**
     * Reads are observed first. The channel must exist before draw signals it, and draw skips
     * signalling while it is null.
     */
    @Override
    public final void onAttach() {
        onObservedReadsChanged();
        channel = Channels.create(0, 7, null);
        CoroutineLauncher.launch(getCoroutineScope(), null, new SuspendBlock(this, null, 7), 1);
    }

    /**
     * With the handle cleared, the next updateOffset creates a new one through attachView.
     */
    @Override
    public final void onDetach() {
        OverlayHandle handle = drawHandle;
        if (handle != null) {
            ((OverlayHandleImpl) handle).dismiss();
        }

        drawHandle = null;
    }

    @Override
    public final void draw(DrawScope drawScope) {
        // draw the node's own content
        drawScope.drawContent();

        // signal the channel after each draw
        if (channel != null) channel.trySend(Unit.INSTANCE);
    }

    @Override
    public final void onGloballyPositioned(LayoutCoordinates value) {
        // keep the latest coordinates
        state.setValue(value);
    }

    @Override
    public final void onUpdate(SemanticsReceiver scope) {
        scope.set(SemanticsKeys.POSITION, new NodeLambda(this, 1));
    }

    /**
     * Returns the cached size, or the unspecified value when there is none.
     */
    public final long getCachedSize() {
        // Created once and reused on every later call.
        if (sizeState == null) {
            sizeState = StateUtils.derivedState(new NodeLambda(this, 2));
        }
        ComputedState computedState = this.sizeState;
        if (computedState != null) {
            return ((PackedOffset) computedState.getValue()).packedValue;
        }
        return 9205357640488583168L;
    }

    /**
     * Replaces the overlay handle with a new one for the anchor view and density.
     */
    public final void attachView() {
        // dismiss the existing handle
        OverlayHandle handle = drawHandle;
        if (handle != null) {
            ((OverlayHandleImpl) handle).dismiss();
        }
        // find anchor view.
        if (anchorView == null) {
            // Looked up only the first time; later calls reuse the cached anchor view and density.
            anchorView = ViewLookup.findView(this);
        }
        if (density == null) {
            density = ChatUtils.requireLayoutNode(this).density;
        }

        drawHandle = handleFactory.create(anchorView, density);
        notifyOffsetChanged();
    }

    /**
     * Recalculates the offset and moves the handle there; when the calculated offset or the
     * cached size is unspecified, the offset becomes unspecified and the handle is dismissed.
     */
    public final void updateOffset() {
        if (density == null) {
            density = ChatUtils.requireLayoutNode(this).density;
        }

        long offset = ((PackedOffset) calculator.invoke(density)).packedValue;

        // The mask clears the top bit of each 32-bit half, so a value counts as unspecified
        // whatever those bits hold. If either side is unspecified, the handle is hidden.
        if ((offset & 0x7fffffff7fffffffL) == 9205357640488583168L || (0x7fffffff7fffffffL & getCachedSize()) == 9205357640488583168L) {
            this.offset = 9205357640488583168L;

            OverlayHandle handle = drawHandle;
            if (handle != null) {
                ((OverlayHandleImpl) handle).dismiss();
            }
        } else {
            this.offset = PackedOffset.add(getCachedSize(), offset);

            // attachView notifies too. The notify below then reports again only if update moved
            // the handle.
            if (drawHandle == null) {
                attachView();
            }

            OverlayHandle handle = drawHandle;
            if (handle != null) {
                handle.update(this.offset, 9205357640488583168L);
            }

            notifyOffsetChanged();
        }
    }

    public final void notifyOffsetChanged() {
        OverlayHandle handle = drawHandle;
        // Nothing is reported without a handle and a density. The first report always goes out
        // because lastOffset starts null.
        if (handle != null) {
            Density density = this.density;
            if (density != null) {
                OverlayHandleImpl handle2 = (OverlayHandleImpl) handle;
                long currentPositionPx = handle2.getPosition();
                PackedPosition currentLastOffset = lastOffset;
                if (currentLastOffset == null || currentPositionPx != currentLastOffset.packedValue) {
                    // Only notify when the handle's position changed.
                    this.onOffsetChanged.invoke(new SizeValue(density.toDpSize(ResultUtils.toSize(handle2.getPosition()))));
                    this.lastOffset = new PackedPosition(handle2.getPosition());
                }
            }
        }
    }
}
