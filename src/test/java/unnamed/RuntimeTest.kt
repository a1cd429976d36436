/*
 * Drives runtime helpers on the JVM without a real frame clock: a serial executor, the empty
 * coroutine context, flow lambdas, frame and latch clocks, an offset animator, pointer-input
 * continuations and an upload queue. TaskSource hands each frame callback to the frames list, and
 * frame(time) fires them, so every test decides exactly when a frame happens. Coroutines launched
 * on Dispatchers.Unconfined run inline up to their first suspension, so the assertions that follow
 * a launch see its effects at once.
 */
package unnamed

import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import java.io.IOException
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.*
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class RuntimeTest {
    /**
     * Frame callbacks handed to source and not yet fired.
     */
    private val frames = ArrayList<(Long) -> Unit>()
    private val source = TaskSource { frames += it }
    private val unconfined = CoroutineScope(Dispatchers.Unconfined)

    /**
     * Copies the list and clears it before invoking. A callback that registers again while running
     * therefore waits for the next frame, and the loop never iterates a list that is being
     * changed.
     */
    private fun frame(time: Long) = frames.toList().also { frames.clear() }.forEach { it(time) }

    private fun handlerOn(node: LayoutNode, done: (Result<Any?>) -> Unit = {}): DensityContinuation {
        lateinit var handler: DensityContinuation
        // Unconfined runs the block inline up to suspendCancellableCoroutine, so handler is
        // assigned before the return below; otherwise the lateinit read would throw. The done
        // callback gets the coroutine's eventual value or failure.
        unconfined.launch { done(runCatching { suspendCancellableCoroutine { handler = DensityContinuation(node, it) } }) }
        return handler
    }

    @Test
    fun sequentialExecutorRunsCommandsInOrderThroughOneHandOff() {
        val handedOff = ArrayList<Runnable>()
        val ran = ArrayList<String>()
        // The hand-off only records the runner, so the commands stay queued until the test runs
        // that runner by hand.
        val executor = SequentialExecutor { handedOff += it }
        executor.execute { ran += "a" }
        executor.execute { ran += "b" }
        // runState is 3 while the one handed-off runner is pending, and 1 after it has drained
        // both commands.
        assertEquals(3, executor.runState)
        // single() also proves that the second execute did not hand off another runner.
        handedOff.single().run()
        assertEquals(listOf("a", "b"), ran)
        assertEquals(1, executor.runState)
    }

    @Test
    fun sequentialExecutorRejectedHandOffs() {
        val ran = ArrayList<String>()
        val rejecting = SequentialExecutor { throw RejectedExecutionException() }
        assertThrows(RejectedExecutionException::class.java) { rejecting.execute { ran += "dropped" } }
        // A hand-off that throws before running anything propagates the rejection and leaves the
        // queue empty, so the dropped command is not kept.
        assertTrue(rejecting.queue.isEmpty())
        // a rejection after the runner took the command is swallowed
        SequentialExecutor { it.run(); throw RejectedExecutionException() }.execute { ran += "ran" }
        // Other exceptions from the hand-off still propagate, even though the command already ran.
        val failing = SequentialExecutor { it.run(); throw IllegalStateException() }
        assertThrows(IllegalStateException::class.java) { failing.execute { ran += "ran too" } }
        assertEquals(listOf("ran", "ran too"), ran)
    }

    @Test
    fun emptyCoroutineContextIsTheIdentity() {
        val empty = EmptyCoroutineContext.INSTANCE
        val other = EmptyCoroutineContext()
        // plus returns the other context itself and fold returns the initial value without calling
        // the operation. Each method also rejects a null argument with NullPointerException.
        assertSame(other, empty.plus(other))
        assertNull(empty.get(ContextKeys.KEY))
        assertSame(this, empty.fold({ _, _ -> throw AssertionError() }, this))
        assertSame(empty, empty.minusKey(ContextKeys.KEY))
        assertThrows(NullPointerException::class.java) { empty.plus(null) }
        assertThrows(NullPointerException::class.java) { empty.get(null) }
        assertThrows(NullPointerException::class.java) { empty.minusKey(null) }
    }

    @Test
    fun flowCollectLambdaLabels() {
        // The third constructor argument picks the case. Cases 0 and 2 take a PackedOffset and
        // case 1 a Float, and each returns Unit. A Float sent to case 0 fails with
        // ClassCastException.
        assertSame(Unit, FlowCollectLambda(3, null, 0).invoke(null, PackedOffset(0L), null))
        assertSame(Unit, FlowCollectLambda(3, null, 1).invoke(null, 0.5f, null))
        assertSame(Unit, FlowCollectLambda(3, null, 2).invoke(null, PackedOffset(0L), null))
        assertThrows(ClassCastException::class.java) { FlowCollectLambda(3, null, 0).invoke(null, 0.5f, null) }
        val failure = IOException()
        var out: Result<Any?>? = null
        // A failure passed to resumeWith reaches the wrapped completion unchanged.
        FlowCollectLambda(3, Continuation(EmptyCoroutineContext) { out = it }, 2).resumeWith(Result.failure(failure))
        assertSame(failure, out!!.exceptionOrNull())
    }

    @Test
    fun indexEmitterYieldsInLinkOrder() {
        val sink = Sink()
        // Emission follows the chain encoded in the links array, not array order: c, then a, then
        // b. At each yield, sink.index holds that item's array position.
        val links = IndexSource.Links(longArrayOf(1L shl 31, Int.MAX_VALUE.toLong() shl 31, 0L), 2, arrayOf("a", "b", "c"))
        val emitter = IndexEmitter(IndexSource(links), sink)
        // The sequence is lazy, so map runs on each element as it is yielded and reads sink.index
        // before the emitter moves on.
        assertEquals(listOf("c2", "a0", "b1"), sequence { with(emitter) { emitAll() } }.map { it + sink.index }.toList())
    }

    @Test
    fun taskSourceAndLatchClocks() {
        // This clock registers its callbacks through source. The live waiter receives frame time
        // 7; the cancelled one never runs.
        val clock = SuspendingFrameOrLock(source)
        val got = ArrayList<Any?>()
        unconfined.launch { got += clock.awaitSuspend { it } }
        unconfined.launch { clock.awaitSuspend { got += "cancelled" } }.cancel()
        frame(7L)
        // gated wraps clock, and its handle is a SuspendMutex. While the latch is closed, waiters
        // park in awaiters and request no frame, which is why frames stays empty.
        val gated = SuspendingFrameOrLock(clock)
        val latch = gated.handle as SuspendMutex
        latch.close()
        unconfined.launch { got += gated.awaitSuspend { "gated" } }
        unconfined.launch { gated.awaitSuspend { got += "cancelled" } }.cancel()
        assertEquals(1, latch.awaiters.size)
        assertTrue(frames.isEmpty())
        // Opening the latch lets the parked waiter request a frame, and frame(8) delivers it; the
        // result is the block's "gated", not the time.
        latch.open()
        frame(8L)
        assertEquals(listOf(7L, "gated"), got)
    }

    @Test
    fun valueAnimatorMovesOffsetToZeroOnFrames() {
        val clock = SuspendingFrameOrLock(source)
        val animator = ValueAnimator(AnimationOwner()).apply { offset = 100f }
        var moved = 0f
        val job = unconfined.launch(clock) { animator.animateToZero({ moved += it as Float; it }, { moved }) }
        // With the first animation still in flight, another animateToZero on the same animator
        // throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { runBlocking(clock) { animator.animateToZero({ it }, { 0 }) } }
        var time = 0L
        // Frames are fired 16 ms apart, in nanoseconds, until the job ends, so the loop relies on
        // the animation finishing by itself.
        while (job.isActive) frame(time++ * 16_000_000)
        assertEquals(0f, animator.offset)
        assertEquals(100f, moved, 1e-3f)
        assertFalse(animator.animating)
        // Once idle, the animator resets startTime to Long.MIN_VALUE.
        assertEquals(Long.MIN_VALUE, animator.startTime)
        animator.offset = 5f
        // With AnimationScale(0f) in the context, the offset jumps to zero on the first frame and
        // no further frame is requested.
        unconfined.launch(clock + AnimationScale(0f)) { animator.animateToZero({ it }, { 0 }) }
        frame(0L)
        assertEquals(0f, animator.offset)
        assertTrue(frames.isEmpty())
    }

    @Test
    fun densityContinuationAwaitAndTimeout() = runBlocking {
        val node = LayoutNode(2.5f, 1f, this, (100L shl 32) or 60L)
        var result: Any? = null
        val handler = handlerOn(node) { result = it.getOrThrow() }
        // toPxFromDp scales by the node's first argument: 10 dp times 2.5 gives 25 px.
        assertEquals(25f, handler.toPxFromDp(10f))
        assertEquals(PackedOffset.pack(10f, 30f), handler.centerOffset())
        node.handlers += handler
        // handler is the completion of awaitMode. Resuming its pending continuation with "input"
        // finishes awaitMode and then the outer coroutine, and the handler leaves node.handlers.
        suspend { handler.awaitMode(InputMode.Main) }.startCoroutine(handler)
        handler.pendingContinuation!!.resume("input")
        assertEquals("input", result)
        assertTrue(node.handlers.isEmpty())

        val timed = handlerOn(node)
        // runWithTimeout returns null when the block does not finish in time. Nothing resumes
        // awaitMode here, so the 20 ms run out.
        assertNull(timed.runWithTimeout(20L) { awaitMode(InputMode.Main) })
        // An exception thrown by the block propagates instead of turning into null.
        assertTrue(runCatching { timed.runWithTimeout(1000L) { throw IOException() } }.exceptionOrNull() is IOException)
        var pending: Result<Any?>? = null
        unconfined.launch { pending = runCatching { timed.awaitMode(InputMode.Main) } }
        // A zero timeout also returns null, and the awaitMode already pending on timed fails with
        // AwaitTimeoutException.
        assertNull(timed.runWithTimeout(0L) { awaitMode(InputMode.Main) })
        assertTrue(pending!!.exceptionOrNull() is AwaitTimeoutException)
    }

    @Test
    fun suspendOpsResumesWithSavedFields() {
        val handler = handlerOn(LayoutNode(1f, 1f, unconfined))
        val anchor = object : Handle {}
        var out: Result<Any?>? = null
        val done = Continuation<Any?>(EmptyCoroutineContext) { out = it }
        // execute suspends and reports COROUTINE_SUSPENDED. On resume, the lambda gets the anchor
        // saved at the call plus the resumed value, and its result completes done.
        assertSame(COROUTINE_SUSPENDED, SuspendOps.execute(handler, anchor, { a, v -> listOf(a, v) }, done))
        handler.pendingContinuation!!.resume("v")
        assertEquals(listOf(anchor, "v"), out!!.getOrThrow())
    }

    @Test
    fun progressCollectorWritesBothValues() = runBlocking {
        val written = ArrayList<Any?>()
        val source = object : ProgressSource {
            // yield makes the collection actually suspend, so the writer sees the initial 0.5
            // first and the awaited value second.
            override suspend fun awaitValue(): Any? = "done".also { yield() }
        }
        coroutineScope {
            ProgressCollector(this, ProgressState(), { _, v -> written += v }).collect(source, ProgressValue(0.5f))
        }
        assertEquals(listOf(0.5f, "done"), written)
    }

    @Test
    fun enqueueRunsBlocksOneAtATime() = runBlocking {
        val queue = UploadQueue()
        val uploader = AttachmentUploader()
        val target = object : QueueTarget {}
        val gate = CompletableDeferred<Unit>()
        val log = ArrayList<Any?>()
        // The first block holds the queue until gate completes. The second, launched meanwhile,
        // runs only afterwards and finds itself as queue.current with mode Wait.
        launch { uploader.enqueue(QueueMode.Wait, queue, { gate.await(); log += "1" }, target) }
        yield()
        val second = launch { uploader.enqueue(QueueMode.Wait, queue, { log += queue.current.get()?.mode }, target) }
        yield()
        gate.complete(Unit)
        second.join()
        assertEquals(listOf("1", QueueMode.Wait), log)
        // current is cleared once no block is running.
        assertNull(queue.current.get())
        val waiting = launch { uploader.enqueue(QueueMode.Wait, queue, { awaitCancellation() }, target) }
        yield()
        // Replace cancels the block still waiting and returns the result of its own block straight
        // away.
        assertEquals("replaced", uploader.enqueue(QueueMode.Replace, queue, { "replaced" }, target))
        assertTrue(waiting.isCancelled)
    }
}
