/*
 * Stand-in for kotlin's BaseContinuationImpl, used only by the copy of RestrictedContinuationImpl,
 * app/coroutines/RestrictedContinuation.java: a continuation and the continuation that completes it.
 */
package app.coroutines;

import kotlin.coroutines.Continuation;

public abstract class BaseContinuation implements Continuation<Object> {
    public final Continuation<Object> completion;

    public BaseContinuation(Continuation<Object> completion) {
        this.completion = completion;
    }
}
