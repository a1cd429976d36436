/*
 * Immutable set of text sizes; the body size is boxed to match TextKt's Float style.
 */
package unnamed;

public final class Typography {
    /** Body text size in sp. */
    public final Float bodyStyle;

    public Typography(float bodyStyle) {
        this.bodyStyle = bodyStyle;
    }
}
