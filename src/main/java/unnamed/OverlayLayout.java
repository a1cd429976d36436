/*
 * Hosts a child composition in its own panel window above the host's window, placed beside an
 * anchor view. A position provider turns the anchor's bounds, the root view's size and this
 * layout's own size into window coordinates. Callers set the content, call show to add the window
 * with the host's token, update parameters as they change, and call dismiss to dispose the
 * composition and remove the window. Touches outside the panel call onDismiss.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.UUID;

import kotlin.jvm.functions.Function0;

/** A window of its own holding a child composition; a touch outside calls onDismiss. */
public final class OverlayLayout extends FrameLayout {
    public Function0 onDismiss;
    public final View composeView;
    public final Density density;
    /**
     * Replaced by PositionEffect; read each time the overlay is placed.
     */
    public PositionProvider positionProvider;
    /**
     * Set by PopupMeasurePolicy; decides which anchor edge the provider aligns to.
     */
    public Direction parentDirection = Direction.Ltr;
    public final WindowManager windowManager;
    /**
     * Wrap-content panel parameters; translucent, so areas the content does not draw show through.
     */
    public final WindowManager.LayoutParams params = new WindowManager.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, 0, PixelFormat.TRANSLUCENT);
    /**
     * Set by PositionCallback to the positioned node's parent; while null, updateParentBounds does
     * nothing.
     */
    public View anchor;
    /**
     * Last anchor bounds in window pixels; while null, updatePosition does nothing.
     */
    public Rect parentBounds;
    public Composer composition;

    public OverlayLayout(Function0 onDismiss, WindowProperties properties, String testTag, View composeView, Density density, PositionProvider positionProvider, UUID id, boolean isDark) {
        super(composeView.getContext());
        this.composeView = composeView;
        this.density = density;
        this.positionProvider = positionProvider;
        windowManager = (WindowManager) composeView.getContext().getSystemService(Context.WINDOW_SERVICE);
        // Top-start gravity makes params.x and params.y offsets from the window's top-left.
        params.gravity = Gravity.START | Gravity.TOP;
        params.setTitle(id.toString());
        // Runs before the window is added, so it only stores flags; updateViewLayout is skipped
        // while getParent is null.
        updateParameters(onDismiss, properties, testTag, parentDirection);
    }

    public void setContent(CompositionContext parent, ComposableLambda content) {
        // The child composition inherits the parent's locals, and compose runs at once.
        composition = new Composer(this, content, parent.locals);
        composition.compose();
    }

    public void show() {
        // A panel window needs its parent window's token, so it is set just before addView.
        params.token = composeView.getApplicationWindowToken();
        windowManager.addView(this, params);
    }

    public void dismiss() {
        // The composition is disposed first, then the view is removed at once rather than on a
        // later frame.
        composition.dispose();
        windowManager.removeViewImmediate(this);
    }

    /** The window is secure when the host's window is. */
    public void updateParameters(Function0 onDismiss, WindowProperties properties, String testTag, Direction direction) {
        this.onDismiss = onDismiss;
        setTag(testTag);
        setLayoutDirection(direction == Direction.Rtl ? LAYOUT_DIRECTION_RTL : LAYOUT_DIRECTION_LTR);
        setElevation(density.toPxFromDp(properties.elevation));
        // Not focusable, so key input stays with the host, and outside touches arrive as
        // ACTION_OUTSIDE for onTouchEvent.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | (SecureContent.isFlagSecure(composeView) ? WindowManager.LayoutParams.FLAG_SECURE : 0);
        // Only a window already added can be updated; before show, the parameters are just kept.
        if (getParent() != null) windowManager.updateViewLayout(this, params);
    }

    /** Places the overlay again if its anchor moved. */
    public void updateParentBounds() {
        if (anchor == null) return;
        int[] at = new int[2];
        anchor.getLocationInWindow(at);
        Rect bounds = new Rect(at[0], at[1], at[0] + anchor.getWidth(), at[1] + anchor.getHeight());
        // Equal bounds skip placing, so the 16 ms poll costs little while the anchor is still;
        // equals on a null parentBounds is false, so the first measure always places.
        if (!bounds.equals(parentBounds)) {
            parentBounds = bounds;
            updatePosition();
        }
    }

    public void updatePosition() {
        if (parentBounds == null) return;
        View window = composeView.getRootView();
        // Example: LTR, anchor left 100 and bottom 300, provider offset 0 and 8, root 1080x1920,
        // layout 400x200 gives 100, 308.
        Point at = positionProvider.calculatePosition(parentBounds, new Point(window.getWidth(), window.getHeight()), parentDirection, new Point(getWidth(), getHeight()));
        params.x = at.x;
        params.y = at.y;
        if (getParent() != null) windowManager.updateViewLayout(this, params);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes the clamped position, so placing is redone.
        updatePosition();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Handled only when onDismiss is set; other events go on to FrameLayout.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE && onDismiss != null) {
            onDismiss.invoke();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
