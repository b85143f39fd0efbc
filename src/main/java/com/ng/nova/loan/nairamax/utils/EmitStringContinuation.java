/*
 * Resumption frame for StringPrefCollector.emit. When a suspended emit resumes, invokeSuspend
 * re-enters emit with this same frame, so the state machine continues from label using its spilled
 * locals.
 */
package com.ng.nova.loan.nairamax.utils;

public final class EmitStringContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int inlineMarker;
    Object spilledValue;
    Object spilledFrame;
    Object spilledPreferences;
    Object spilledCollector;
    int label;
    Object result;
    final StringPrefCollector stringCollector;

    public EmitStringContinuation(StringPrefCollector flow, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.stringCollector = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Kept so emit can read the outcome of the suspension it was waiting on, or rethrow its
        // failure.
        this.result = result;
        // Flags the continuation as resumed so emit reuses it.
        this.label |= Integer.MIN_VALUE;
        return this.stringCollector.emit(null, this);
    }
}
