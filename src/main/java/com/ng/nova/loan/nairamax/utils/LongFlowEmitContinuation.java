package com.ng.nova.loan.nairamax.utils;

import coroutines.ContinuationBase;

public final class LongFlowEmitContinuation  extends ContinuationBase {

    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final LongPreferenceFlow owner;

    public LongFlowEmitContinuation(LongPreferenceFlow owner, z5.f_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
