package unnamed

import java.util.concurrent.CancellationException

/** Cancels a timeout timer whose block has ended. */
object CancelCause : CancellationException("Timeout no longer needed")
