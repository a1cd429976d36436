package unnamed

internal class IndexEmitter<out T>(
    private val source: IndexSource<T>,
    private val target: Sink,
) {
    suspend fun SequenceScope<T>.emitAll() {
        val links = source.current.keys
        var index = source.current.index
        // Int.MAX_VALUE ends the chain. target.index is set before each yield.
        while (index != Int.MAX_VALUE) {
            // Bits 31..61 of a link hold the index of the following entry.
            val next = ((links[index] shr 31) and 0x7fffffffL).toInt()
            target.index = index
            yield(source.current.values[index])
            index = next
        }
    }
}
