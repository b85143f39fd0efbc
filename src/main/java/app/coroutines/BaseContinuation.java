/*
 * Stand-in for kotlin's BaseContinuationImpl, used only by the decompiled copy of RestrictedContinuationImpl,
 * app/coroutines/RestrictedContinuation.java: a continuation that runs its own step on resume and hands the
 * outcome to the continuation that completes it.
 */
package app.coroutines;

import suspension.CoroutineStep;

public abstract class BaseContinuation implements CoroutineStep {
    /** Marks a step that has suspended and will be resumed later. */
    public static final Object SUSPENDED = new Object();

    public final CoroutineStep completion;

    public BaseContinuation(CoroutineStep completion) {
        this.completion = completion;
    }

    /** Runs this step with the result it is resumed with; SUSPENDED when it suspends again. */
    protected abstract Object invokeSuspend(Object result);

    @Override
    public void resumeWith(Object result) {
        Object outcome = invokeSuspend(result);
        if (outcome != SUSPENDED && completion != null) {
            completion.resumeWith(outcome);
        }
    }
}
