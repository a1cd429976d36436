package unnamed

/** Entries linked in order; [current] is the table read now. */
class IndexSource<T>(var current: Links<T>) {
    /** Bits 31..61 of keys[i] hold the index after i (Int.MAX_VALUE ends); index is the first. */
    class Links<T>(val keys: LongArray, val index: Int, val values: Array<T>)
}
