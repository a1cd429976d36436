/*
 * Runs under Robolectric against real Views and a StaticLayout. It covers graphics-layer
 * transforms, the mapping of transition events to transform origins, caret offsets with a scroll
 * adjustment, byte moves between BufferSegment rings, and small state helpers. Every state input
 * is built through StateFactory.stateOf.
 */
package unnamed

import android.app.Activity
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TransformsAndBuffersTest {
    private fun state(v: Any?) = StateFactory.stateOf(v)

    @Test
    fun transformKind0SetsLayer() {
        val view = View(RuntimeEnvironment.getApplication()).apply { layout(0, 0, 100, 200) }
        val corner = PackedOffset.pack(0f, 1f)
        val values = AnimatedValues(state(true), state(0.5f), state(true), state(0.5f), state(true), state(Offset(corner)))
        // Setting startTime 5 ms in the past lets the test require a recorded elapsed time between
        // 5 and 1000 milliseconds.
        val anim = AnimationState(values, true).apply { startTime = Clock.nowNanos() - 5_000_000 }
        val block = TransformLambda(anim, { 0.8f }, { 2 }, { Offset(Offset.DEFAULT) })
        block.invoke(GraphicsLayerScope(view))
        // The expected pivot of 0, 200 is the corner fraction (0, 1) times the 100 by 200 view.
        assertEquals(listOf(0.4f, 1f, 1f, 0f, 200f, 0.4f, 1f, corner), listOf(view.alpha, view.scaleX, view.scaleY, view.pivotX, view.pivotY, anim.scaleX, anim.scaleY, anim.origin))
        assertTrue(anim.animatable.times[0] in 5L..1000L && anim.animatable.values[0] == 1f)
        anim.startTime = Long.MIN_VALUE // saturated: infinitely long ago
        block.invoke(GraphicsLayerScope(view))
        assertEquals(Long.MAX_VALUE, anim.animatable.times[1])
        val idle = AnimationState(values, false)
        // With the animation off and no lambdas, the view returns to full alpha, unit scale and a
        // centred pivot of 50, 100, and no animatable is created.
        TransformLambda(idle, null, null, null).invoke(GraphicsLayerScope(view))
        assertEquals(listOf(1f, 1f, 50f, 100f, null), listOf(view.alpha, view.scaleX, view.pivotX, view.pivotY, idle.animatable))
    }

    @Test
    fun transformKind1MapsEvents() {
        val anim = AnimationState(null, false).apply { origin = 7L }
        // Before entering, the enter measurement wins, then the exit one, then Offset.DEFAULT.
        // While visible, the fixed offset is used. After exit, the exit measurement is used,
        // falling back to anim.origin, which is 7.
        fun origin(e: Event, enter: Long?, exit: Long?, fixed: Offset? = null) =
            (TransformLambda(fixed, Owner(TransitionData(enter?.let(::Measurement))), Layout(TransitionData(exit?.let(::Measurement))), anim).invoke(e) as Offset).packed
        assertEquals(listOf(1L, 2L, Offset.DEFAULT), listOf(origin(Event.PreEnter, 1L, 2L), origin(Event.PreEnter, null, 2L), origin(Event.PreEnter, null, null)))
        assertEquals(3L, origin(Event.Visible, 1L, 2L, Offset(3L)))
        assertEquals(listOf(2L, 7L), listOf(origin(Event.PostExit, 1L, 2L), origin(Event.PostExit, 1L, null)))
    }

    @Test
    fun scrollTrackerEdges() = runBlocking {
        // Two lines, abc and def, at a width of 500 so neither wraps.
        val layout = StaticLayout.Builder.obtain("abc\ndef", 0, 7, TextPaint(), 500).build()
        val tracker = ScrollOffsetTracker(TextLayoutInfo(layout))
        val lead = layout.getPrimaryHorizontal(2)
        assertEquals(lead, tracker.computeOffset(2, false, false, true))
        assertEquals(-1, tracker.versionRef)
        tracker.computeOffset(2, false, true, true)
        assertEquals(9, tracker.versionRef)
        tracker.scrollOffset = { it * 2 }
        // scrollOffset doubles its input, so accumulate(5f) shifts the result by 10.
        tracker.accumulate(5f)
        assertEquals(lead + 10f, tracker.computeOffset(2, false, false, true))
        // With the last flag false, the secondary horizontal is used instead.
        assertEquals(layout.getSecondaryHorizontal(2), tracker.computeOffset(2, false, false, false))
        assertEquals(layout.getLineRight(0), tracker.computeOffset(4, true, true, true)) // upstream: end of line 0
        assertEquals(16, tracker.versionRef)
    }

    @Test
    fun bufferSegmentRing() {
        // a starts as a one-element ring. push links b after it; pop unlinks b and returns its
        // successor a; popping the now single a gives null.
        val a = BufferSegment().apply { next = this; prev = this }
        val b = BufferSegment()
        a.push(b)
        assertTrue(a.next === b && b.next === a && a.prev === b)
        assertSame(a, b.pop())
        assertNull(a.pop())
        val sink = BufferSegment().apply { pos = 1000; limit = 8000; data[1000] = 7 }
        val source = BufferSegment().apply { limit = 1000; data[0] = 9 }
        // sink has only 192 free bytes past limit in the 8192-byte data array it is checked
        // against, so its 7000 unread bytes move to offset 0 first. The 7 goes to 0, source's
        // first byte lands at 7000, and source.pos advances by 1000.
        source.writeTo(sink, 1000)
        assertEquals(listOf(0, 8000, 1000), listOf(sink.pos, sink.limit, source.pos))
        assertEquals(listOf<Byte>(7, 9), listOf(sink.data[0], sink.data[7000]))
        // share marks both segments shared over one array. Only the owner may then write, and
        // asking an empty segment for 500 bytes throws IllegalArgumentException.
        val copy = sink.share()
        assertTrue(sink.shared && copy.shared && copy.data === sink.data)
        assertEquals("only owner can write", assertThrows(IllegalStateException::class.java) { source.writeTo(copy, 1) }.message)
        assertThrows(IllegalArgumentException::class.java) { BufferSegment().writeTo(sink, 500) }
    }

    @Test
    fun mutableRangeEquality() {
        val range = MutableRange(null, 1, 2, "t")
        assertEquals(range, MutableRange(null, 1, 2, "t"))
        assertNotEquals(range, MutableRange(null, 1, 3, "t"))
        // The hash folds the four fields with multiplier 31, and a null first field counts as 0.
        assertEquals((("x".hashCode() * 31 + 1) * 31 + 2) * 31 + "t".hashCode(), MutableRange("x", 1, 2, "t").hashCode())
        assertEquals(((0 * 31 + 1) * 31 + 2) * 31 + "t".hashCode(), range.hashCode())
    }

    @Test
    fun windowApplier() {
        val window = Robolectric.buildActivity(Activity::class.java).create().get().window
        WindowAttributesApplier().applyAttributes(window)
        assertEquals(android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, window.attributes.layoutInDisplayCutoutMode)
    }

    @Test
    fun smallStates() {
        val (text, flag, on) = listOf(state(null), state(true), state(true))
        // Kind 0 clears flag only while text is null; kind 1 clears it only while on is false.
        ConditionalResetAction(text, flag, 0).invoke()
        assertEquals(false, flag.value)
        flag.value = true
        text.value = "x"
        ConditionalResetAction(text, flag, 0).invoke()
        ConditionalResetAction(on, flag, 1).invoke()
        assertEquals(true, flag.value)
        on.value = false
        ConditionalResetAction(on, flag, 1).invoke()
        assertEquals(false, flag.value)
        val owner = MeasuredOwner().apply { metrics.primary.intValue = 3; metrics.secondary.intValue = 5 }
        // Kind 0 reads metrics.primary and kind 1 reads metrics.secondary, both returned as
        // floats.
        assertEquals(listOf(3f, 5f), listOf(DimensionSupplier(owner, 0).invoke(), DimensionSupplier(owner, 1).invoke()))
        val bool = MutableBooleanState(true)
        assertEquals(listOf(true, false), listOf(bool.valueState.value, bool.flagState.value))
    }
}
