package unnamed

import java.util.concurrent.CancellationException

/** Fails an awaitMode that outlasted a DensityContinuation timeout. */
class AwaitTimeoutException(timeMillis: Long) : CancellationException("Timed out after $timeMillis ms")
