/*
 * Stand-in for kotlin's CoroutineContext, used only by the copy of RestrictedContinuationImpl,
 * app/coroutines/RestrictedContinuation.java: the context a continuation runs in.
 */
package suspension;

public interface ExecutionContext {
}
