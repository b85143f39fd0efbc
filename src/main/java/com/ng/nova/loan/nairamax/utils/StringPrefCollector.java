/*
 * Flow collector step that maps each Preferences snapshot to the string stored under key, or to
 * defaultValue when the key is absent, and emits it to upstream. emit keeps its state in an
 * EmitStringContinuation. Label 0 reads the value and forwards it. Label 1 means the forward
 * suspended and has now resumed, so only a failure is rethrown before it returns Unit.
 */
package com.ng.nova.loan.nairamax.utils;

import app.util.StringDecoder;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

public final class StringPrefCollector implements FlowCollector {
    public final FlowCollector upstream;
    public final androidx.datastore.preferences.core.Preferences.Key key;
    public final String defaultValue;

    public StringPrefCollector(FlowCollector upstream, androidx.datastore.preferences.core.Preferences.Key key, String defaultValue) {
        this.upstream = upstream;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation completion) {
        EmitStringContinuation continuation;
        resume: {
            // The continuation is reused only when its sign bit marks a resume of this emit;
            // otherwise the caller's continuation is wrapped in a new one.
            if (completion instanceof EmitStringContinuation) {
                continuation = (EmitStringContinuation) completion;
                int currentLabel = continuation.label;
                if ((currentLabel & Integer.MIN_VALUE) != 0) {
                    continuation.label = currentLabel - Integer.MIN_VALUE;
                    break resume;
                }
            }
            continuation = new EmitStringContinuation(this, completion);
        }
        Object result = continuation.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = continuation.label;
        if (state != 0) {
            if (state != 1) {
                throw new IllegalStateException(StringDecoder.a("", ""));
            }
            FlowCollector collector = (FlowCollector) continuation.spilledCollector;
            EmitStringContinuation previous = (EmitStringContinuation) continuation.spilledFrame;
            kotlin.ResultKt.throwOnFailure(result);
        } else {
            kotlin.ResultKt.throwOnFailure(result);
            // With the key absent, get returns null and defaultValue is sent instead; a non-String
            // value under key throws ClassCastException here.
            String str = (String) ((androidx.datastore.preferences.core.Preferences) value).get(this.key);
            if (str == null) {
                str = this.defaultValue;
            }
            // The saved fields are cleared before the call, so the continuation holds no reference
            // to the snapshot while upstream runs.
            continuation.spilledValue = null;
            continuation.spilledFrame = null;
            continuation.spilledPreferences = null;
            continuation.spilledCollector = null;
            continuation.inlineMarker = 0;
            // label is set to 1 first so that a resume after upstream suspends lands in the
            // state-1 branch.
            continuation.label = 1;
            if (this.upstream.emit(str, continuation) == suspended) {
                return suspended;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
