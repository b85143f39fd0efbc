/*
 * Resumption frame for LongPreferenceCollector.emit: it holds that call's state label, the
 * delivered result and spilled locals, and on resume re-enters emit with itself as the
 * continuation.
 */
package com.ng.nova.loan.nairamax.utils;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LongFlowEmitContinuation  extends ContinuationImpl {

    int inlineMarker;
    Object spilledValue;
    Object spilledFrame;
    Object spilledPreferences;
    Object spilledCollector;
    int label;
    Object result;
    final LongPreferenceCollector owner;

    public LongFlowEmitContinuation(LongPreferenceCollector owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this frame as resuming, the same mark scheduleAll checks and clears
        // on its own frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
