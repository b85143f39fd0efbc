/*
 * A function of no arguments, as the lazy initializers (the *ViewProvider classes) implement it:
 * Kotlin's Function0, so that `lazy(...)` and callers of `invoke()` take them as they are.
 */
package functions;

import kotlin.jvm.functions.Function0;

public interface NoArgFunction extends Function0<Object> {
}
