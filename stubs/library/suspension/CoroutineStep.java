/*
 * Stand-in for kotlin's Continuation, used only by the copy of RestrictedContinuationImpl,
 * app/coroutines/RestrictedContinuation.java: a step of a coroutine, in its context.
 */
package suspension;

public interface CoroutineStep {
    ExecutionContext getContext();
}
