/*
 * A function of one argument, as the decompiled click and input dispatchers (the *Function classes) implement it:
 * Kotlin's Function1, so that Kotlin callers take them as they are.
 */
package functions;

import kotlin.jvm.functions.Function1;

public interface OneArgFunction extends Function1<Object, Object> {
}
