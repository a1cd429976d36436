package unnamed;

/** Marks a slot that holds no remembered value yet. */
public final class Sentinel {
}
