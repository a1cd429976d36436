/*
 * Objects.equals treats two nulls as equivalent, and a null against a value as a change.
 */
package unnamed;

import java.util.Objects;

/** When a new state value counts as a change. */
public enum EqualityPolicies {
    DEFAULT;

    public boolean equivalent(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
