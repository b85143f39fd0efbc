/*
 * Turns a flow of preferences snapshots into a flow of booleans. emit reads the key from each
 * snapshot, uses false when the key is absent, and passes the result to upstream. It runs as a
 * resumable coroutine state machine on a BooleanFlowEmitContinuation frame: label 0 is a fresh
 * call and label 1 is the resume after a forward that suspended.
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
 * Emits the boolean stored under the key of each preferences snapshot, false when it is missing.
 */
public final class BooleanPreferenceCollector  implements FlowCollector {

    /**
     * Collector that receives every resolved boolean.
     */
    public final FlowCollector upstream;
    public final Preferences.Key key;

    public BooleanPreferenceCollector(FlowCollector upstream, Preferences.Key key) {
        this.upstream = upstream;
        this.key = key;
    }

    @Override
    public final Object emit(Object o, Continuation continuation) {

        BooleanFlowEmitContinuation frame;
        frameReady: {
            if (continuation instanceof BooleanFlowEmitContinuation) {
                frame = (BooleanFlowEmitContinuation) continuation;
                int label = frame.label;
                // A set top bit marks this frame as resuming this call, so the bit is cleared and
                // the frame is reused; any other continuation is wrapped in a new frame.
                if ((label & 0x80000000) != 0) {
                    frame.label = label - Integer.MIN_VALUE;
                    break frameReady;
                }
            }
            frame = new BooleanFlowEmitContinuation(this, continuation);
        }

        Object result = frame.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = frame.label;
        if (label != 0) {
            // Only labels 0 and 1 exist, so any other label throws IllegalStateException.
            if (label != 1) {
                throw new IllegalStateException(StringDecoder.decode("",
                        ""));
            }
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            // This is a plain cast, so a non-boolean stored under the key throws
            // ClassCastException; an absent key gives null, which becomes false.
            Boolean stored = (Boolean) ((Preferences) o).get(this.key);
            Boolean value = stored != null ? stored.booleanValue() : false;
            frame.spilledValue = null;
            frame.spilledFrame = null;
            frame.spilledPreferences = null;
            frame.spilledCollector = null;
            frame.inlineMarker = 0;
            frame.label = 1;
            // If the downstream collector suspends, emit returns COROUTINE_SUSPENDED; the resume
            // at label 1 only rethrows a failure and then returns Unit.
            if (this.upstream.emit(value, frame) == suspended) {
                return suspended;
            }
        }

        return Unit.INSTANCE;
    }
}
