package com.ng.nova.loan.nairamax.utils;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.util.StringDecoder;
import v5.ResultUtils;

/**
 * Emits the long stored under the key of each preferences snapshot, or the default when it is missing.
 */
public final class LongPreferenceFlow  implements kotlinx.coroutines.flow.h_2 {

    public final kotlinx.coroutines.flow.h_2 upstream;
    public final androidx.datastore.preferences.core.e_2 key;
    public final long defaultValue;

    public LongPreferenceFlow(kotlinx.coroutines.flow.h_2 collector, androidx.datastore.preferences.core.e_2 key, long defaultValue) {
        this.upstream = collector;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object emit(Object o, z5.f_2 continuation) {

        LongFlowEmitContinuation frame;
        frameReady: {
            if (continuation instanceof LongFlowEmitContinuation) {
                frame = (LongFlowEmitContinuation) continuation;
                int label = frame.label;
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
            if (label != 1) {
                throw new IllegalStateException(StringDecoder.decode("",
                        ""));
            }
            ResultUtils.throwOnFailure(result);
        } else {
            ResultUtils.throwOnFailure(result);
            Long stored = (Long) ((androidx.datastore.preferences.core.g) o).b(this.key);
            long resolved = stored != null ? stored.longValue() : this.defaultValue;
            Long value = Long.valueOf(resolved);
            frame.L$0 = null;
            frame.L$1 = null;
            frame.L$2 = null;
            frame.L$3 = null;
            frame.I$0 = 0;
            frame.label = 1;
            if (this.upstream.emit(value, frame) == suspended) {
                return suspended;
            }
        }

        return v5.o.a;
    }
}
