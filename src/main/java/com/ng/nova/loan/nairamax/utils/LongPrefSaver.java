package com.ng.nova.loan.nairamax.utils;

import app.util.StringDecoder;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class LongPrefSaver extends a6.j_2 implements h6.p_2 {
    Object L$0;
    int label;
    final androidx.datastore.preferences.core.e_2 key;
    final long value;

    public LongPrefSaver(androidx.datastore.preferences.core.e_2 key, long value, z5.f_2 completion) {
        super(2, completion);
        this.key = key;
        this.value = value;
    }

    @Override
    public final z5.f_2 create(Object value, z5.f_2 completion) {
        LongPrefSaver saver = new LongPrefSaver(this.key, this.value, completion);
        saver.L$0 = value;
        return saver;
    }

    public final Object invoke(androidx.datastore.preferences.core.b_2 preferences, z5.f_2 completion) {
        return ((LongPrefSaver) create(preferences, completion)).invokeSuspend(v5.o.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        androidx.datastore.preferences.core.b_2 preferences = (androidx.datastore.preferences.core.b_2) this.L$0;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (this.label != 0) {
            throw new IllegalStateException(StringDecoder.a("", ""));
        }
        v5.j_2.b(result);
        androidx.datastore.preferences.core.e_2 key = this.key;
        Long boxedValue = new Long(this.value);
        preferences.e(key, boxedValue);
        return v5.o.a;
    }

    @Override
    public Object invoke(Object preferences, Object completion) {
        return invoke((androidx.datastore.preferences.core.b_2) preferences, (z5.f_2) completion);
    }
}
