package unnamed

/** The value a ProgressCollector reads before it waits. */
class ProgressValue(val value: Any?)
