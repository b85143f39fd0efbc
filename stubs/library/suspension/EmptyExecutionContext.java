/*
 * Stand-in for kotlin's EmptyCoroutineContext, used only by the copy of RestrictedContinuationImpl,
 * app/coroutines/RestrictedContinuation.java: the one empty context.
 */
package suspension;

public final class EmptyExecutionContext implements ExecutionContext {
    public static final EmptyExecutionContext INSTANCE = new EmptyExecutionContext();

    private EmptyExecutionContext() {
    }
}
