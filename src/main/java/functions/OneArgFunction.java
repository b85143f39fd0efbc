/*
 * A function of one argument, as the click and reducer dispatchers (the *Function and *Lambda classes)
 * implement it: Kotlin's Function1, so that Kotlin callers taking `(T) -> R` and callers of `invoke(x)` take them
 * as they are.
 */
package functions;

import kotlin.jvm.functions.Function1;

public interface OneArgFunction extends Function1<Object, Object> {
}
