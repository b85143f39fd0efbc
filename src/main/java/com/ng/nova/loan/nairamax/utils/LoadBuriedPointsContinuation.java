/*
 * Resumption frame for BuriedPointCache.loadBuriedPoints. On resume it stores the result and marks
 * label's sign bit so the method recognises its own frame. It then calls back into
 * loadBuriedPoints, with spilledContext carrying the context across the suspension.
 */
package com.ng.nova.loan.nairamax.utils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadBuriedPointsContinuation extends ContinuationImpl {
    Object spilledContext;
    int label;
    Object result;
    final BuriedPointCache pointCache;

    public LoadBuriedPointsContinuation(BuriedPointCache buriedPointCache, Continuation completion) {
        super(completion);
        this.pointCache = buriedPointCache;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.pointCache.loadBuriedPoints(null, this);
    }
}
