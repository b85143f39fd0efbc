package com.ng.nova.loan.nairamax.utils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** The suspended state of RepayCalendarSync.scheduleAll: the products still to go and the callback. */
public final class ScheduleAllContinuation extends ContinuationImpl {
    int I$0;
    int I$1;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    Object L$5;
    Object L$6;
    int label;
    Object result;
    final RepayCalendarSync this$0;

    public ScheduleAllContinuation(RepayCalendarSync repayCalendarSync, Continuation completion) {
        super(completion);
        this.this$0 = repayCalendarSync;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.scheduleAll(null, null, null, this);
    }
}
