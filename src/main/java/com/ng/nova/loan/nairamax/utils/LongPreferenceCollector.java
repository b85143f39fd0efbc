/*
 * Turns a flow of preferences snapshots into a flow of longs. emit reads the key from each
 * snapshot, uses defaultValue when the key is absent, and passes the boxed value to upstream. It
 * runs as a resumable coroutine state machine on a LongFlowEmitContinuation frame: label 0 is a
 * fresh call and label 1 follows a forward that suspended.
 */
package com.ng.nova.loan.nairamax.utils;

import androidx.datastore.preferences.core.Preferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.util.StringDecoder;
import kotlin.ResultKt;

/**
 * Emits the long stored under the key of each preferences snapshot, or the default when it is missing.
 */
public final class LongPreferenceCollector  implements FlowCollector {

    public final FlowCollector upstream;
    public final Preferences.Key key;
    /**
     * Emitted whenever the snapshot has no entry for key.
     */
    public final long defaultValue;

    public LongPreferenceCollector(FlowCollector collector, Preferences.Key key, long defaultValue) {
        this.upstream = collector;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object emit(Object o, Continuation continuation) {

        LongFlowEmitContinuation frame;
        frameReady: {
            if (continuation instanceof LongFlowEmitContinuation) {
                frame = (LongFlowEmitContinuation) continuation;
                int label = frame.label;
                // A set top bit means this frame is resuming this call; clearing it restores label
                // 1, and any other continuation gets a new frame.
                if ((label & 0x80000000) != 0) {
                    frame.label = label - Integer.MIN_VALUE;
                    break frameReady;
                }
            }
            frame = new LongFlowEmitContinuation(this, continuation);
        }

        Object result = frame.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = frame.label;
        if (label != 0) {
            // Labels other than 0 and 1 throw IllegalStateException.
            if (label != 1) {
                throw new IllegalStateException(StringDecoder.decode("",
                        ""));
            }
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            // This is a plain cast, so a non-long under the key throws ClassCastException. With
            // defaultValue 0, a stored 42 emits 42 and a missing entry emits 0.
            Long stored = (Long) ((Preferences) o).get(this.key);
            long resolved = stored != null ? stored.longValue() : this.defaultValue;
            Long value = Long.valueOf(resolved);
            // The spill slots are cleared so the frame keeps no snapshot reference while
            // downstream runs.
            frame.spilledValue = null;
            frame.spilledFrame = null;
            frame.spilledPreferences = null;
            frame.spilledCollector = null;
            frame.inlineMarker = 0;
            frame.label = 1;
            // If downstream suspends, emit returns COROUTINE_SUSPENDED; the resume at label 1
            // rethrows any failure and then returns Unit.
            if (this.upstream.emit(value, frame) == suspended) {
                return suspended;
            }
        }

        return Unit.INSTANCE;
    }
}
