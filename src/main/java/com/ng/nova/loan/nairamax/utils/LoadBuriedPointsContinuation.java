package com.ng.nova.loan.nairamax.utils;

public final class LoadBuriedPointsContinuation extends a6.c_2 {
    Object L$0;
    int label;
    Object result;
    final BuriedPointCache this$0;

    public LoadBuriedPointsContinuation(BuriedPointCache buriedPointCache, z5.f_2 completion) {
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
