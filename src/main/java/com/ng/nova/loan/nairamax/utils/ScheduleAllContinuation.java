/*
 * Holds the state of RepayCalendarSync.scheduleAll between suspensions, including its context,
 * list, callback, iterator and loop index. invokeSuspend stores the resumed value in result and
 * sets the sign bit of label. It then re-enters scheduleAll with null arguments and passes itself
 * as the continuation.
 */
package com.ng.nova.loan.nairamax.utils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** The suspended state of RepayCalendarSync.scheduleAll: the products still to go and the callback. */
public final class ScheduleAllContinuation extends ContinuationImpl {
    int savedIndex;
    int inlineMarker;
    Object savedContext;
    Object spilledList;
    Object savedCallback;
    Object spilledProducts;
    Object savedIterator;
    Object spilledElement;
    Object spilledBean;
    int label;
    Object result;
    final RepayCalendarSync calendarSync;

    public ScheduleAllContinuation(RepayCalendarSync repayCalendarSync, Continuation completion) {
        super(completion);
        this.calendarSync = repayCalendarSync;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.calendarSync.scheduleAll(null, null, null, this);
    }
}
