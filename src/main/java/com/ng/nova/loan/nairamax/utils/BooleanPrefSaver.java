/*
 * Sets one boolean entry in a DataStore preferences edit, written as a two-argument suspend
 * lambda. The edit routine passes in the MutablePreferences through invoke. invoke calls create,
 * which builds a fresh instance with the same key and value and stores the preferences on it. It
 * then runs invokeSuspend once, which writes the entry and returns Unit without ever suspending.
 */
package com.ng.nova.loan.nairamax.utils;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.util.StringDecoder;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class BooleanPrefSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Assigned only in create; invokeSuspend reads it back as the map that receives the write, so
     * an instance used directly instead of through create has nothing to write into.
     */
    Object editedPreferences;
    int label;
    final Preferences.Key key;
    final boolean value;

    public BooleanPrefSaver(Preferences.Key key, boolean value, Continuation completion) {
        super(2, completion);
        this.key = key;
        this.value = value;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        BooleanPrefSaver saver = new BooleanPrefSaver(this.key, this.value, completion);
        saver.editedPreferences = value;
        return saver;
    }

    public final Object invoke(MutablePreferences preferences, Continuation completion) {
        return ((BooleanPrefSaver) create(preferences, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MutablePreferences preferences = (MutablePreferences) this.editedPreferences;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The body has no suspension point, so 0 is the only valid state; any other label means a
        // completed lambda was resumed again, and it throws.
        if (this.label != 0) {
            throw new IllegalStateException(StringDecoder.a("", ""));
        }
        ResultKt.throwOnFailure(result);
        // The value is boxed to Boolean to match the key's value type, and set replaces whatever
        // was already stored under the same key.
        preferences.set(this.key, Boolean.valueOf(this.value));
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object preferences, Object completion) {
        return invoke((MutablePreferences) preferences, (Continuation) completion);
    }
}
