package com.ng.nova.loan.nairamax.utils;

import app.util.StringDecoder;

import com.ng.nova.loan.nairamax.bean.BuriedPointBean;

import java.util.List;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class BuriedPointSaver2 extends a6.j_2 implements h6.p_2 {
    Object L$0;
    int label;
    final List<BuriedPointBean.BuriedPointInfo> list;

    public BuriedPointSaver2(List<BuriedPointBean.BuriedPointInfo> list, z5.f_2 completion) {
        super(2, completion);
        this.list = list;
    }

    @Override
    public final z5.f_2 create(Object value, z5.f_2 completion) {
        BuriedPointSaver2 saver = new BuriedPointSaver2(this.list, completion);
        saver.L$0 = value;
        return saver;
    }

    public final Object invoke(androidx.datastore.preferences.core.b_2 preferences, z5.f_2 completion) {
        return ((BuriedPointSaver2) create(preferences, completion)).invokeSuspend(v5.o.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        androidx.datastore.preferences.core.b_2 preferences = (androidx.datastore.preferences.core.b_2) this.L$0;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (this.label != 0) {
            throw new IllegalStateException(StringDecoder.a("", ""));
        }
        v5.j_2.b(result);
        preferences.e(BuriedPointCache.buriedPointsKey, BuriedPointCache.gson.f(this.list));
        return v5.o.a;
    }

    @Override
    public Object invoke(Object preferences, Object completion) {
        return invoke((androidx.datastore.preferences.core.b_2) preferences, (z5.f_2) completion);
    }
}
