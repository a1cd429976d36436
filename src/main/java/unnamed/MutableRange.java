/*
 * Immutable value holding an item, a start and an end index, and a tag, with equality and hashing
 * over all four fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class MutableRange {

    public final Object item;
    public final int start;
    public final int end;
    public final String tag;

    public MutableRange(Object item, int start, int end, String tag) {
        this.item = item;
        this.start = start;
        this.end = end;
        this.tag = tag;
    }

    /**
     * Identity short-circuits to true. Otherwise the other object must be a MutableRange whose
     * item and tag match null-safely and whose start and end are equal.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof MutableRange)) {
                return false;
            } else {
                MutableRange range = (MutableRange)other;
                if (!(Intrinsics.areEqual(this.item, range.item))) {
                    return false;
                } else if (this.start != range.start) {
                    return false;
                } else if (this.end != range.end) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.tag, range.tag);
                }
            }
        } else {
            return true;
        }
    }

    public int hashCode() {
        Object item = this.item;
        int hash = (item == null ? 0 : item.hashCode()) * 31;
        int withStart = HashUtils.combine(this.start, hash, 31);
        int withEnd = HashUtils.combine(this.end, withStart, 31);
        // The item hash (0 for null) is multiplied by 31 and folded with start and end through
        // HashUtils.combine, and the tag's hash is added last. tag is dereferenced here, so
        // hashing needs a non-null tag.
        return this.tag.hashCode() + withEnd;
    }

    public String toString() {
        return "MutableRange(item=" + this.item + ", start=" + this.start + ", end=" + this.end + ", tag=" + this.tag + ")";
    }
}
