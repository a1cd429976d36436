/*
 * Pairs a queued job with the mode it was added under.
 */
package unnamed

import kotlinx.coroutines.Job

class QueueEntry(val mode: QueueMode, val job: Job)
