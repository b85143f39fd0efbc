package com.ng.nova.loan.nairamax.utils;

import coroutines.LambdaBase;
import functions.BiValueFunction;
import app.util.StringDecoder;
import v5.ResultUtils;

/**
 * Clears every entry of the preferences it receives.
 */
public final class ClearPreferencesAction  extends LambdaBase implements BiValueFunction {

    Object L$0;
    int label;

    public ClearPreferencesAction(z5.f_2 continuation) { super(2, continuation); }

    @Override
    public final z5.f_2 create(Object value, z5.f_2 completion) {
        ClearPreferencesAction action = new ClearPreferencesAction(completion);
        action.L$0 = value;
        return action;
    }

    public final Object invoke(androidx.datastore.preferences.core.b_2 preferences, z5.f_2 continuation) {
        return ((ClearPreferencesAction) this.create(preferences, continuation)).invokeSuspend(v5.o.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        androidx.datastore.preferences.core.b_2 preferences = (androidx.datastore.preferences.core.b_2) L$0;
        if (label != 0) {
            throw new IllegalStateException(StringDecoder.decode("",
                    ""));
        }
        ResultUtils.throwOnFailure(result);
        preferences.c();
        preferences.a.clear();
        return v5.o.a;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return invoke((androidx.datastore.preferences.core.b_2) p1, (z5.f_2) p2);
    }
}
