package unnamed;

import kotlin.jvm.functions.Function2;

/** The project's name for a function of two arguments: a composable body or a suspend block. */
public interface SuspendAction extends Function2<Object, Object, Object> {
}
