package com.ng.nova.loan.nairamax.utils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RemoveBuriedPointsContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final BuriedPointCache this$0;

    public RemoveBuriedPointsContinuation(BuriedPointCache buriedPointCache, Continuation completion) {
        super(completion);
        this.this$0 = buriedPointCache;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.removeBuriedPoints(null, null, this);
    }
}
