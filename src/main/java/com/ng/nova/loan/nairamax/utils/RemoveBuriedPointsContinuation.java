/*
 * Resumption frame for BuriedPointCache.removeBuriedPoints. invokeSuspend stores the result, marks
 * label's sign bit and re-enters the method. The spilled context, points and lock fields carry its
 * locals across the suspension.
 */
package com.ng.nova.loan.nairamax.utils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RemoveBuriedPointsContinuation extends ContinuationImpl {
    Object spilledContext;
    Object spilledPoints;
    Object spilledLock;
    int label;
    Object result;
    final BuriedPointCache pointCache;

    public RemoveBuriedPointsContinuation(BuriedPointCache buriedPointCache, Continuation completion) {
        super(completion);
        this.pointCache = buriedPointCache;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.pointCache.removeBuriedPoints(null, null, this);
    }
}
