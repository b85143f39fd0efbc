/*
 * String flow that maps each snapshot of an upstream preferences flow to a string for one key.
 * Either collector receives the same downstream collector, key and default. collect returns
 * COROUTINE_SUSPENDED while upstream is suspended, and Unit once collection finishes.
 */
package com.ng.nova.loan.nairamax.utils;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class PrefValueFlow implements Flow<String> {
    // 0 collects through StringPrefCollector, any other value through DefaultStringCollector.
    public final int kind;
    public final Flow upstream;
    public final androidx.datastore.preferences.core.Preferences.Key key;
    public final String defaultValue;

    public PrefValueFlow(Flow upstream, androidx.datastore.preferences.core.Preferences.Key key, String defaultValue, int kind) {
        this.kind = kind;
        this.upstream = upstream;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object collect(FlowCollector collector, kotlin.coroutines.Continuation completion) {
        // StringPrefReader builds this with kind 0; every other kind falls through to the default
        // branch instead of failing.
        switch (this.kind) {
            case 0:
                Object collect = this.upstream.collect(new StringPrefCollector(collector, this.key, this.defaultValue), completion);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : kotlin.Unit.INSTANCE;
            default:
                Object collect2 = this.upstream.collect(new DefaultStringCollector(collector, this.key, this.defaultValue), completion);
                return collect2 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect2 : kotlin.Unit.INSTANCE;
        }
    }
}
