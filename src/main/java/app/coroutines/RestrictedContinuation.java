/*
 * Continuation base that runs only in the empty coroutine context. It rejects, at construction,
 * any completion that carries a different context.
 */
package app.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public abstract class RestrictedContinuation extends BaseContinuation {
    public RestrictedContinuation(Continuation<Object> completion) {
        super(completion);
        // A null completion is allowed. A non-null completion must use exactly the
        // EmptyCoroutineContext singleton, which is checked by reference.
        if (completion != null) {
            if (completion.getContext() != EmptyCoroutineContext.INSTANCE) {
                String message = "Coroutines with restricted suspension must have EmptyCoroutineContext";
                IllegalArgumentException illegalArgumentException = new IllegalArgumentException(message);
                throw illegalArgumentException;
            }
        }
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
