package com.ng.nova.loan.nairamax.utils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** The suspended state of RepayCalendarSync.scheduleReminder: the order's keys, the event's times and ids. */
public final class ScheduleReminderContinuation extends ContinuationImpl {
    int I$0;
    long J$0;
    long J$1;
    long J$2;
    long J$3;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    Object L$5;
    int label;
    Object result;
    final RepayCalendarSync this$0;

    public ScheduleReminderContinuation(RepayCalendarSync repayCalendarSync, Continuation completion) {
        super(completion);
        this.this$0 = repayCalendarSync;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.scheduleReminder(null, null, null, this);
    }
}
