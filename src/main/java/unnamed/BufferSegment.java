/*
 * A node in a circular doubly linked list of byte segments; pos and limit bound the readable
 * bytes. pop and push unlink and link nodes, share gives a non-owner view over the same array, and
 * writeTo copies bytes into a sink that owns its 8192-byte array, compacting the sink first when
 * its tail is too short.
 */
package unnamed;

import kotlin.collections.ArraysKt;

public final class BufferSegment {
    public final byte[] data;
    public int pos;
    public int limit;
    public boolean shared;
    public final boolean owner;
    public BufferSegment next;
    public BufferSegment prev;

    public BufferSegment() {
        this.data = new byte[8192];
        this.owner = true;
        this.shared = false;
    }

    public BufferSegment(byte[] data, int pos, int limit, boolean shared) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = false;
    }

    /**
     * Needs a linked node; returns the following node, or null when this was the only node in the
     * ring.
     */
    public final BufferSegment pop() {
        BufferSegment result = this.next;
        if (result == this) {
            result = null;
        }
        BufferSegment prevSegment = this.prev;
        prevSegment.next = this.next;
        BufferSegment nextSegment = this.next;
        nextSegment.prev = this.prev;
        this.next = null;
        this.prev = null;
        return result;
    }

    /**
     * Links segment right after this node; this.next must already be set.
     */
    public final void push(BufferSegment segment) {
        segment.prev = this;
        segment.next = this.next;
        BufferSegment nextSegment = this.next;
        nextSegment.prev = segment;
        this.next = segment;
    }

    /**
     * The original is marked shared as well, because both segments now read the same array.
     */
    public final BufferSegment share() {
        this.shared = true;
        return new BufferSegment(this.data, this.pos, this.limit, true);
    }

    /**
     * Example: sink pos 100, limit 8000 and byteCount 200 give 8200, over 8192, so 7900 bytes move
     * to index 0, limit becomes 7900, and the copy fills 7900 to 8100. A shared sink, or more than
     * 8192 bytes in total, throws.
     */
    public final void writeTo(BufferSegment sink, int byteCount) {
        byte[] sinkData = sink.data;
        if (sink.owner) {
            int sinkLimit = sink.limit;
            int newLimit = sinkLimit + byteCount;
            if (newLimit > 8192) {
                if (sink.shared) {
                    throw new IllegalArgumentException();
                }
                int sinkPos = sink.pos;
                if (newLimit - sinkPos > 8192) {
                    throw new IllegalArgumentException();
                }
                // move the sink's bytes to the start to make room
                ArraysKt.copyInto(sinkData, sinkData, 0, sinkPos, sinkLimit);
                sink.limit -= sink.pos;
                sink.pos = 0;
            }
            ArraysKt.copyInto(this.data, sinkData, sink.limit, this.pos, this.pos + byteCount);
            sink.limit += byteCount;
            this.pos += byteCount;
            return;
        }
        ErrorHandler.fail("only owner can write");
    }
}
