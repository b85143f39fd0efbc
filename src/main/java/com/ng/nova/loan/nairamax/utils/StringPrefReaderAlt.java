package com.ng.nova.loan.nairamax.utils;

import app.util.StringDecoder;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class StringPrefReaderAlt extends a6.j_2 implements h6.p_2 {
    int label;
    final String key;
    final String defaultValue;

    public StringPrefReaderAlt(String key, String defaultValue, z5.f_2 completion) {
        super(2, completion);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final z5.f_2 create(Object value, z5.f_2 completion) {
        return new StringPrefReaderAlt(this.key, this.defaultValue, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return invoke((kotlinx.coroutines.e0_2) scope, (z5.f_2) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        if (state != 0) {
            if (state == 1) {
                v5.j_2.b(result);
                return result;
            }
            throw new IllegalStateException(StringDecoder.a("", ""));
        }
        v5.j_2.b(result);
        PreferenceStore preferenceStore = PreferenceStore.instance;
        String key = this.key;
        String defaultValue = this.defaultValue;
        this.label = 1;
        
        preferenceStore.getClass();
        
        androidx.datastore.preferences.core.e_2 prefKey = com.bumptech.glide.d_2.Q(key);
        a2.g store = (a2.g) PreferenceStore.getCacheStore(PreferenceStore.getAppContext());
        Object first = kotlinx.coroutines.flow.i_2.f(new PrefValueFlow(((androidx.datastore.core.k_2) store.b).p(), prefKey, defaultValue, 1), this);
        
        if (first == suspended) {
            return suspended;
        }
        return first;
    }

    public final Object invoke(kotlinx.coroutines.e0_2 scope, z5.f_2 completion) {
        return ((StringPrefReaderAlt) create(scope, completion)).invokeSuspend(v5.o.a);
    }
}
