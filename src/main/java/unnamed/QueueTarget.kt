package unnamed

/** What queued upload blocks run on. */
interface QueueTarget
