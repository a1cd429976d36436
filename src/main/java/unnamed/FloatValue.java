/*
 * Anything that reports one float through getFloatValue.
 */
package unnamed;

public interface FloatValue {
    float getFloatValue();
}
