/*
 * Checks under Robolectric that SuspendingFrameOrLock delivers frames in two setups. With a
 * FrameDispatchState on the main Choreographer, waiters share its frameCallbacks; with one on
 * another thread's Choreographer, the frame time still reaches the waiter. Cancelled waiters must
 * never run.
 */
package unnamed

import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class RuntimeChoreographerTest {
    @Test
    fun choreographerFramesSharedAndOwn() {
        val main = Choreographer.getInstance()
        val state = FrameDispatchState(main)
        val shared = SuspendingFrameOrLock(main, state)
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val got = ArrayList<Any?>()
        scope.launch { got += shared.awaitSuspend { "shared" } }
        scope.launch { shared.awaitSuspend { got += "cancelled" } }.cancel()
        assertEquals(1, state.frameCallbacks.size)
        lateinit var other: Choreographer
        // Choreographer.getInstance is per thread and needs a prepared Looper, so this gives an
        // instance distinct from main.
        thread { Looper.prepare(); other = Choreographer.getInstance() }.join()
        val own = SuspendingFrameOrLock(main, FrameDispatchState(other))
        scope.launch { got += own.awaitSuspend { it is Long } }
        scope.launch { own.awaitSuspend { got += "cancelled" } }.cancel()
        // Advancing the main looper by 100 ms fires the pending frames. The own waiter yields true
        // only if its lambda was handed a Long frame time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(listOf("shared", true), got)
    }
}
