/*
 * DataStore edit block that overwrites the buried points key with the given list, serialized by
 * BuriedPointCache's Gson. It replaces whatever was cached there. create binds the
 * MutablePreferences being edited to a fresh instance, and invokeSuspend then performs the write
 * in a single step without suspending.
 */
package com.ng.nova.loan.nairamax.utils;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.util.StringDecoder;

import com.ng.nova.loan.nairamax.bean.BuriedPointBean;

import java.util.List;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class BuriedPointListSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    Object editedPreferences;
    int label;
    final List<BuriedPointBean.BuriedPointInfo> list;

    public BuriedPointListSaver(List<BuriedPointBean.BuriedPointInfo> list, Continuation completion) {
        super(2, completion);
        this.list = list;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // A new instance per edit shares the list but gets its own preferences and label.
        BuriedPointListSaver saver = new BuriedPointListSaver(this.list, completion);
        saver.editedPreferences = value;
        return saver;
    }

    public final Object invoke(MutablePreferences preferences, Continuation completion) {
        return ((BuriedPointListSaver) create(preferences, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MutablePreferences preferences = (MutablePreferences) this.editedPreferences;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The write never suspends, so only label 0 is valid; any other label throws
        // IllegalStateException.
        if (this.label != 0) {
            throw new IllegalStateException(StringDecoder.a("", ""));
        }
        ResultKt.throwOnFailure(result);
        // The whole list is stored as JSON, so an empty list writes an empty JSON array and the
        // key stays in place.
        preferences.set(BuriedPointCache.buriedPointsKey, BuriedPointCache.gson.toJson(this.list));
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object preferences, Object completion) {
        return invoke((MutablePreferences) preferences, (Continuation) completion);
    }
}
