package unnamed;

import kotlin.jvm.functions.Function1;

/** The project's name for a function of one argument. */
public interface ProgressCallback extends Function1<Object, Object> {
}
