package unnamed;

/** Receives a SizeValue. */
public interface SizeCallback extends ProgressCallback {
}
