package com.ng.nova.loan.nairamax.utils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadBuriedPointsContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final BuriedPointCache this$0;

    public LoadBuriedPointsContinuation(BuriedPointCache buriedPointCache, Continuation completion) {
        super(completion);
        this.this$0 = buriedPointCache;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadBuriedPoints(null, this);
    }
}
