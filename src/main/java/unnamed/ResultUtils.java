package unnamed;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class ResultUtils {
    /** Rethrows the failure that a resumed result holds. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** An integer offset (x high, y low) as a size of two floats. */
    public static long toSize(long intOffset) {
        return PackedOffset.pack((int) (intOffset >> 32), (int) intOffset);
    }
}
