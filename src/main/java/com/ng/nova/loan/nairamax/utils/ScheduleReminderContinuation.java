/*
 * Holds the state of RepayCalendarSync.scheduleReminder between suspensions: the calendar id, the
 * event's begin and end times and id, the product, the order id and the callback. invokeSuspend
 * records the resumed value, sets the sign bit of label and re-enters scheduleReminder with itself
 * as the continuation.
 */
package com.ng.nova.loan.nairamax.utils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** The suspended state of RepayCalendarSync.scheduleReminder: the order's keys, the event's times and ids. */
public final class ScheduleReminderContinuation extends ContinuationImpl {
    int inlineMarker;
    long savedCalendarId;
    long savedBeginMillis;
    long savedEndMillis;
    long savedEventId;
    Object savedContext;
    Object savedProduct;
    Object savedCallback;
    Object savedOrderId;
    Object savedWrittenKey;
    Object spilledValues;
    int label;
    Object result;
    final RepayCalendarSync calendarSync;

    public ScheduleReminderContinuation(RepayCalendarSync repayCalendarSync, Continuation completion) {
        super(completion);
        this.calendarSync = repayCalendarSync;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.calendarSync.scheduleReminder(null, null, null, this);
    }
}
