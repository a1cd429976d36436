/*
 * Only the first character is kept, upper-cased with Locale.ROOT so the result does not depend on
 * the device language. An empty part gives an empty string.
 */
package unnamed;

import java.util.Locale;

import kotlin.jvm.functions.Function1;

/** Kind 27 turns a part of a service code into its initial, upper-cased: "food" gives "F". */
public final class IndexedLambda implements Function1 {
    public final int kind;

    public IndexedLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object part) {
        String text = (String) part;
        return text.isEmpty() ? "" : text.substring(0, 1).toUpperCase(Locale.ROOT);
    }
}
