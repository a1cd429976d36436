package unnamed;

import kotlin.jvm.functions.Function1;

/** Computes an offset (a PackedOffset) for a density. */
public interface DensityFunction extends Function1 {
}
