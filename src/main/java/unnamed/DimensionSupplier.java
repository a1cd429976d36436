/*
 * Reads one of the owner's two int metrics on each call and returns it as a Float: mode 0 uses
 * metrics.primary, any other mode uses metrics.secondary.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DimensionSupplier implements Function0 {
    public final int mode;
    public final MeasuredOwner owner;

    public DimensionSupplier(MeasuredOwner owner, int i) {
        mode = i;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int value;
        switch (mode) {
            case 0:
                value = owner.metrics.primary.getIntValue();
                break;
            default:
                value = owner.metrics.secondary.getIntValue();
                break;
        }
        return (float) value;
    }
}
