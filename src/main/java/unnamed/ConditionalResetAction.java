/*
 * Sets target to false unless source holds a value; mode picks how source is read.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalResetAction implements Function0 {
    public final int mode;
    public final MutableState source;
    public final MutableState target;

    public ConditionalResetAction(MutableState mutableState,
    MutableState mutableState2, int i) {
        this.mode = i;
        this.source = mutableState;
        this.target = mutableState2;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        Unit unitResult = Unit.INSTANCE;
        MutableState mutableState = this.target;
        MutableState mutableState2 = this.source;
        switch(i) {
            case 0: 
                // Mode 0: source holds a String, and any non-null string leaves target unchanged.
                if (((String) mutableState2.getValue()) != null) return unitResult;
                mutableState.setValue(Boolean.FALSE);
            break;
            // Any other mode: source holds a Boolean, and true leaves target unchanged.
            default:
                if (((Boolean) mutableState2.getValue()).booleanValue()) return unitResult;
                mutableState.setValue(Boolean.FALSE);
        }
        return unitResult;
    }
}
