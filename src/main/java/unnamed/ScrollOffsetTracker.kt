/*
 * Caches one edge position measured on a text layout: versionRef holds a key built from the offset
 * and edge, valueRef holds the measured value, and accumulate shifts that value by a suspend
 * scroll callback.
 */
package unnamed

internal class ScrollOffsetTracker {
    lateinit var layout: TextLayoutInfo
    lateinit var scrollOffset: suspend (Float) -> Number
    var valueRef = 0f
    var versionRef = -1

    constructor(layout: TextLayoutInfo) {
        this.layout = layout
    }

    constructor(alignment: Int, scrollOffset: suspend (Float) -> Number) {
        this.versionRef = alignment
        this.scrollOffset = scrollOffset
    }

    /**
     * A line boundary only counts when useStart is set; the offset is resolved to a line and
     * compared with that line's start and end.
     */
    fun computeOffset(index: Int, useStart: Boolean, checkRange: Boolean, forward: Boolean): Float {
        val useBounds = if (useStart) {
            val resolvedIndex = lineForOffset(layout.layout, index, useStart)
            val lineStart = layout.layout.getLineStart(resolvedIndex)
            val lineEnd = layout.lineEnd(resolvedIndex)
            index == lineStart || index == lineEnd
        } else {
            false
        }
        // Cache key: the offset together with which edge is measured and whether it sits on a line boundary.
        val descriptor = index * 4 + (if (forward) (if (useBounds) 0 else 1) else if (useBounds) 2 else 3)
        if (this.versionRef != descriptor) {
            val value = if (forward) {
                layout.leadingEdge(index, useStart)
            } else {
                layout.trailingEdge(index, useStart)
            }
            // The result replaces the cache only when checkRange is set; otherwise it is returned
            // without being stored.
            if (checkRange) {
                this.versionRef = descriptor
                this.valueRef = value
            }

            return value
        } else {
            return valueRef
        }

    }

    suspend fun accumulate(value: Float) {
        this.valueRef += this.scrollOffset(value).toFloat()
    }
}
