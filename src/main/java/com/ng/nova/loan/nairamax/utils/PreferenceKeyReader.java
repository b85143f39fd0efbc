package com.ng.nova.loan.nairamax.utils;

import app.util.StringDecoder;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Suspend block that edits the cache DataStore with a {@link RemoveKeyTask}
 * for {@code $key}.
 */
public final class PreferenceKeyReader extends a6.j_2 implements h6.p_2 {

    int label;
    final String $key;

    public PreferenceKeyReader(String key, z5.f_2 completion) {
        super(2, completion);
        $key = key;
    }

    @Override
    public final z5.f_2 create(Object value, z5.f_2 completion) {
        return new PreferenceKeyReader($key, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return invoke((kotlinx.coroutines.e0_2) p1, (z5.f_2) p2);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        v5.o unit = v5.o.a;
        switch (label) {
            case 0:
                v5.j_2.b(value);
                label = 1;
                Object edited = com.bumptech.glide.e_2.n(
                        PreferenceStore.getCacheStore(PreferenceStore.getContext()),
                        new RemoveKeyTask($key, null),
                        this);
                if ((edited != suspended ? unit : edited) == suspended) {
                    return suspended;
                }
                return unit;
            case 1:
                v5.j_2.b(value);
                return unit;
            default:
                throw new IllegalStateException(StringDecoder.decode("", ""));
        }
    }

    public final Object invoke(kotlinx.coroutines.e0_2 scope, z5.f_2 completion) {
        return ((PreferenceKeyReader) create(scope, completion)).invokeSuspend(v5.o.a);
    }
}
