package unnamed;

import kotlin.jvm.functions.Function3;

/** The project's name for a function of three arguments. */
public interface TriFunction extends Function3<Object, Object, Object, Object> {
}
