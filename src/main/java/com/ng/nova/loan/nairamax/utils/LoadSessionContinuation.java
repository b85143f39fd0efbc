/*
 * Frame that lets SessionCache.loadSession suspend and resume. It keeps the label, the resumed
 * result and two spilled values. On resume it records the result, sets the top label bit and calls
 * loadSession again with itself.
 */
package com.ng.nova.loan.nairamax.utils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadSessionContinuation extends ContinuationImpl {
    Object spilledUserId;
    Object spilledToken;
    int label;
    Object result;
    final SessionCache sessionCache;

    public LoadSessionContinuation(SessionCache sessionCache, Continuation continuation) {
        super(continuation);
        this.sessionCache = sessionCache;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return this.sessionCache.loadSession(this);
    }
}
