/*
 * Tests overlays shown in separate windows. ThemedSurface opens a popup anchored below a host
 * view, copies the activity window's secure flag and follows state changes. PositionedViewNode
 * keeps an overlay at a computed offset and reports each new position. Both are driven by changing
 * state objects and then advancing the main looper by 50 ms. The host is a fixed-size frame at the
 * top-left of the activity's content, so positions are checked against its location in the window.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopupAndOverlayTest {
    private static final int SECURE = WindowManager.LayoutParams.FLAG_SECURE;

    /**
     * Advances the looper's clock by 50 ms and runs the tasks that fall due, without sleeping in
     * real time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * The host sits at the top-left of the content frame with the given size, so its bottom edge
     * lies height pixels below its window location.
     */
    private static FrameLayout hostIn(Activity activity, int width, int height) {
        FrameLayout content = new FrameLayout(activity);
        FrameLayout host = new FrameLayout(activity);
        content.addView(host, new FrameLayout.LayoutParams(width, height));
        activity.setContentView(content);
        return host;
    }

    private static ObservableState state(Object value) {
        return new ObservableState(value, EqualityPolicies.DEFAULT);
    }

    @Test
    public void themedSurfaceShowsItsBodyInASecureWindowPlacedByTheProvider() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The flag is set before composing because the overlay copies it when it is created.
        activity.getWindow().addFlags(SECURE);
        FrameLayout host = hostIn(activity, 100, 50);
        ObservableState provider = state(new PositionProvider(10, 20));
        ObservableState text = state("hello");
        ObservableState shown = state(true);
        // Single-element arrays let the lambdas below record the overlay and count dismiss calls.
        OverlayLayout[] overlay = new OverlayLayout[1];
        int[] dismissed = new int[1];
        Function0 onDismiss = () -> dismissed[0]++;
        ComposableLambda body = new ComposableLambda(1, true, (c, f) -> {
            overlay[0] = (OverlayLayout) ((Composer) c).root;
            TextKt.Text((String) text.getValue(), null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, (Composer) c, 0, 0, 0);
            return Unit.INSTANCE;
        });
        CompositionLocals locals = new CompositionLocals();
        // The composables read the anchor view from LOCAL_VIEW, so without it there would be no
        // host to place the popup against.
        locals.put(AndroidLocals.LOCAL_VIEW, host);
        new Composer(host, (c, f) -> {
            if ((Boolean) shown.getValue()) {
                SecureContent.ThemedSurface((PositionProvider) provider.getValue(), onDismiss, new WindowProperties(4f), body, (Composer) c, 0, 0);
            }
            return Unit.INSTANCE;
        }, locals).compose();
        idle();

        OverlayLayout first = overlay[0];
        assertNotNull(first.getParent());
        // Different root views show the overlay lives in a window of its own.
        assertNotSame(host.getRootView(), first.getRootView());
        assertEquals("hello", ((TextView) first.getChildAt(0)).getText().toString());
        int[] at = new int[2];
        host.getLocationInWindow(at);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) first.getLayoutParams();
        assertEquals(at[0] + 10, params.x);
        // The popup sits below the host plus the provider's offset. With the host at window
        // position (0, 0), the overlay would be at x = 10 and y = 0 + 50 + 20 = 70.
        assertEquals(at[1] + 50 + 20, params.y);
        assertEquals(SECURE, params.flags & SECURE);

        // New text and a new provider update the same overlay in place. The params object read
        // earlier holds the new position, so nothing was recreated.
        text.setValue("bye");
        provider.setValue(new PositionProvider(30, 5));
        idle();
        assertEquals("bye", ((TextView) first.getChildAt(0)).getText().toString());
        assertEquals(at[0] + 30, params.x);
        assertEquals(at[1] + 50 + 5, params.y);

        // A touch outside the window calls onDismiss exactly once.
        first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertEquals(1, dismissed[0]);

        // Hiding removes the overlay from its window and empties it.
        shown.setValue(false);
        idle();
        assertNull(first.getParent());
        assertEquals(0, first.getChildCount());

        // Showing again builds a new overlay, which reads the now-cleared flag, so the secure flag
        // is taken only at creation.
        activity.getWindow().clearFlags(SECURE);
        shown.setValue(true);
        idle();
        assertNotSame(first, overlay[0]);
        assertEquals(0, ((WindowManager.LayoutParams) overlay[0].getLayoutParams()).flags & SECURE);
    }

    @Test
    public void isFlagSecureReadsTheRootWindowFlags() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout host = hostIn(activity, 10, 10);
        assertFalse(SecureContent.isFlagSecure(host));
        activity.getWindow().addFlags(SECURE);
        assertTrue(SecureContent.isFlagSecure(host));
        // A view attached to no window is not treated as secure.
        assertFalse(SecureContent.isFlagSecure(new View(activity)));
    }

    @Test
    public void positionedNodeKeepsItsOverlayAtTheComputedOffset() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout target = hostIn(activity, 40, 40);
        idle();
        long[] computed = {PackedOffset.pack(5f, 7f)};
        List<Long> reports = new ArrayList<>();
        OverlayHandleImpl[] handle = new OverlayHandleImpl[1];
        // computed[0] is the offset the node asks for. Every reported packed value goes to
        // reports, and the third lambda records the overlay handle it creates.
        PositionedViewNode node = new PositionedViewNode(d -> new PackedOffset(computed[0]), s -> reports.add(((SizeValue) s).packedValue),
                (anchor, d) -> handle[0] = new OverlayHandleImpl(anchor, new View(anchor.getContext())));
        // Attaching with density 2 creates the channel, but no overlay exists until the node is
        // first positioned.
        node.attach(new NodeHost(target, DensityKt.Density(2f, 1f)));
        assertNotNull(node.channel);
        assertNull(handle[0]);

        // Positioning creates the overlay at the target's window position plus (5, 7) pixels. The
        // reports are 0 and then that position divided by the density: a target at (0, 100) would
        // report (2.5, 53.5).
        node.onGloballyPositioned(new LayoutCoordinates(target));
        idle();
        int[] at = new int[2];
        target.getLocationInWindow(at);
        assertEquals(at[0] + 5, handle[0].x);
        assertEquals(at[1] + 7, handle[0].y);
        assertTrue(handle[0].window.isShowing());
        long moved = PackedOffset.pack((at[0] + 5) / 2f, (at[1] + 7) / 2f);
        assertEquals(Arrays.asList(0L, moved), reports);

        // Drawing with an unchanged offset adds no report.
        node.draw(() -> { });
        idle();
        assertEquals(2, reports.size());
        // A new offset moves the overlay and adds exactly one report.
        computed[0] = PackedOffset.pack(9f, 7f);
        node.draw(() -> { });
        idle();
        assertEquals(at[0] + 9, handle[0].x);
        assertEquals(PackedOffset.pack((at[0] + 9) / 2f, (at[1] + 7) / 2f), (long) reports.get(2));

        // This packed value hides the overlay window. The node keeps it as its offset and adds no
        // report.
        computed[0] = 9205357640488583168L;
        node.draw(() -> { });
        idle();
        assertFalse(handle[0].window.isShowing());
        assertEquals(9205357640488583168L, node.offset);
        assertEquals(3, reports.size());

        // Any ordinary offset shows the same window again.
        computed[0] = PackedOffset.pack(9f, 7f);
        node.draw(() -> { });
        idle();
        assertTrue(handle[0].window.isShowing());
        // Detaching hides the window and clears drawHandle. A later positioning creates no handle
        // and adds no report.
        node.detach();
        assertFalse(handle[0].window.isShowing());
        assertNull(node.drawHandle);
        handle[0] = null;
        node.onGloballyPositioned(new LayoutCoordinates(target));
        idle();
        assertNull(handle[0]);
        assertEquals(3, reports.size());
    }
}
