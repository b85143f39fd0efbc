package com.ng.nova.loan.nairamax.utils;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class LongPrefFlow implements Flow {
    public final Flow upstream;
    public final androidx.datastore.preferences.core.e_2 key;
    public final long defaultValue;

    public LongPrefFlow(Flow upstream, androidx.datastore.preferences.core.e_2 key, long defaultValue) {
        this.upstream = upstream;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object collect(FlowCollector collector, z5.f_2 completion) {
        Object collect = this.upstream.collect(new LongPrefCollector(collector, this.key, this.defaultValue), completion);
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : v5.o.a;
    }
}
