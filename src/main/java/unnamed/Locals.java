/*
 * Defaults used when nothing is provided: a density and font scale of 1, and left to right.
 */
package unnamed;

public final class Locals {
    public static final LocalKey LOCAL_DENSITY = new LocalKey(() -> DensityKt.Density(1f, 1f));
    public static final LocalKey LOCAL_DIRECTION = new LocalKey(() -> Direction.Ltr);
}
