/*
 * Wraps an Android Layout to give line ends and horizontal caret edges, choosing which line an
 * ambiguous offset belongs to.
 */
package unnamed

import android.text.Layout

/** A laid-out text and the horizontal edges of its offsets. */
class TextLayoutInfo(val layout: Layout) {
    fun lineEnd(line: Int): Int = layout.getLineEnd(line)

    fun leadingEdge(offset: Int, useStart: Boolean): Float = edge(offset, useStart, true)

    fun trailingEdge(offset: Int, useStart: Boolean): Float = edge(offset, useStart, false)

    /** Upstream at a line start, the edge is the end of the line before. */
    private fun edge(offset: Int, upstream: Boolean, primary: Boolean): Float {
        val line = lineForOffset(layout, offset, upstream)
        // A differing line means the offset starts a line but belongs to the previous one. The
        // edge is then that line's end: its left side in right-to-left paragraphs, its right side
        // otherwise.
        if (line != layout.getLineForOffset(offset)) {
            return if (layout.getParagraphDirection(line) < 0) layout.getLineLeft(line) else layout.getLineRight(line)
        }
        // Primary and secondary horizontals differ only where text direction changes, giving the
        // two caret positions there.
        return if (primary) layout.getPrimaryHorizontal(offset) else layout.getSecondaryHorizontal(offset)
    }
}

/** The line holding offset; upstream, an offset that starts a line belongs to the line before. */
fun lineForOffset(layout: Layout, offset: Int, upstream: Boolean): Int {
    val line = layout.getLineForOffset(offset)
    return if (upstream && line > 0 && offset == layout.getLineStart(line)) line - 1 else line
}
