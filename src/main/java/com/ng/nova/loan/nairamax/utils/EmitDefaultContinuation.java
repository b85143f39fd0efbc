/*
 * Holds the state of DefaultStringCollector.emit across a suspension. The spilled fields keep that
 * method's locals alive while it waits, and label records the point at which to resume.
 */
package com.ng.nova.loan.nairamax.utils;

public final class EmitDefaultContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int inlineMarker;
    Object spilledValue;
    Object spilledFrame;
    Object spilledPreferences;
    Object spilledCollector;
    int label;
    Object result;
    final DefaultStringCollector stringCollector;

    public EmitDefaultContinuation(DefaultStringCollector flow, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.stringCollector = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells emit that this object is its own frame being resumed, not a caller's
        // continuation to wrap. The null value is not read on that path, because the state comes
        // back from the spilled fields.
        this.label |= Integer.MIN_VALUE;
        return this.stringCollector.emit(null, this);
    }
}
