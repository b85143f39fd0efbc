/*
 * Continuation base that runs only in the empty execution context. It rejects, at construction,
 * any completion that carries a different context.
 */
package app.coroutines;

import suspension.CoroutineStep;
import suspension.EmptyExecutionContext;
import suspension.ExecutionContext;

public abstract class RestrictedContinuation extends BaseContinuation {
    public RestrictedContinuation(CoroutineStep completion) {
        super(completion);
        // A null completion is allowed. A non-null completion must use exactly the
        // EmptyExecutionContext singleton, which is checked by reference.
        if (completion != null) {
            if (completion.getContext() != EmptyExecutionContext.INSTANCE) {
                String message = "Coroutines with restricted suspension must have EmptyCoroutineContext";
                IllegalArgumentException illegalArgumentException = new IllegalArgumentException(message);
                throw illegalArgumentException;
            }
        }
    }

    @Override
    public ExecutionContext getContext() {
        return EmptyExecutionContext.INSTANCE;
    }
}
