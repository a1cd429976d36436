package unnamed;

/** Computes an offset (a PackedOffset) for a density. */
public interface DensityFunction extends ProgressCallback {
}
