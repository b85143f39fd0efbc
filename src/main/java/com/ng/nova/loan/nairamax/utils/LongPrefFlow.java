/*
 * Flow that maps each snapshot of an upstream preferences flow to a long value for one key. It
 * does this through a LongPreferenceCollector built from the key and the default.
 */
package com.ng.nova.loan.nairamax.utils;

import androidx.datastore.preferences.core.Preferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class LongPrefFlow implements Flow {
    public final Flow upstream;
    public final Preferences.Key key;
    public final long defaultValue;

    public LongPrefFlow(Flow upstream, Preferences.Key key, long defaultValue) {
        this.upstream = upstream;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation completion) {
        // Each collect builds its own wrapper around the downstream collector. COROUTINE_SUSPENDED
        // is passed up while upstream is suspended; any other completion becomes Unit.
        Object collect = this.upstream.collect(new LongPreferenceCollector(collector, this.key, this.defaultValue), completion);
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
