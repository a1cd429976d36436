package unnamed;

import kotlin.jvm.functions.Function0;

/** The project's name for a function of no arguments. */
public interface NoArgFunction extends Function0<Object> {
}
