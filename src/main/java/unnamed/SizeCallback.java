package unnamed;

import kotlin.jvm.functions.Function1;

/** Receives a SizeValue. */
public interface SizeCallback extends Function1 {
}
