package com.ng.nova.loan.nairamax.utils;

import app.util.StringDecoder;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ResetPreferences extends a6.j_2 implements h6.p_2 {
    int label;

    public ResetPreferences(z5.f_2 completion) {
        super(2, completion);
    }

    @Override
    public final z5.f_2 create(Object value, z5.f_2 completion) {
        return new ResetPreferences(completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return invoke((kotlinx.coroutines.e0_2) scope, (z5.f_2) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        v5.o unit = v5.o.a;
        if (state != 0) {
            if (state == 1) {
                v5.j_2.b(result);
            } else {
                throw new IllegalStateException(StringDecoder.a("", ""));
            }
        } else {
            v5.j_2.b(result);
            PreferenceStore preferenceStore = PreferenceStore.instance;
            this.label = 1;
            
            preferenceStore.getClass();
            
            ResetPreferencesEdit edit = new ResetPreferencesEdit(null);
            Object edited = com.bumptech.glide.e_2.n(PreferenceStore.getCacheStore(PreferenceStore.getAppContext()), edit, this);
            
            if (edited != suspended) {
                edited = unit;
            }
            if (edited == suspended) {
                return suspended;
            }
        }
        return unit;
    }

    public final Object invoke(kotlinx.coroutines.e0_2 scope, z5.f_2 completion) {
        return ((ResetPreferences) create(scope, completion)).invokeSuspend(v5.o.a);
    }
}
