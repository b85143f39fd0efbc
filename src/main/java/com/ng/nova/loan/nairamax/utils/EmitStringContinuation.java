package com.ng.nova.loan.nairamax.utils;

public final class EmitStringContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final StringPrefFlow this$0;

    public EmitStringContinuation(StringPrefFlow flow, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.this$0 = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as resumed so emit reuses it.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
