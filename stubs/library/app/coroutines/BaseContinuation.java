/*
 * Stand-in for kotlin's BaseContinuationImpl, used only by the copy of RestrictedContinuationImpl,
 * app/coroutines/RestrictedContinuation.java: a continuation and the continuation that completes it.
 */
package app.coroutines;

import suspension.CoroutineStep;

public abstract class BaseContinuation implements CoroutineStep {
    public final CoroutineStep completion;

    public BaseContinuation(CoroutineStep completion) {
        this.completion = completion;
    }
}
