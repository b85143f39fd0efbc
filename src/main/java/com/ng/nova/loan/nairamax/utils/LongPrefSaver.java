/*
 * Sets one long entry in a DataStore preferences edit, written as a two-argument suspend lambda.
 * The edit routine passes in the MutablePreferences through invoke, and create copies the key and
 * value into a fresh instance that holds those preferences. invokeSuspend then runs once: it
 * writes the entry and returns Unit without suspending.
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

public final class LongPrefSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Filled only by create; invokeSuspend casts it back and writes into it.
     */
    Object editedPreferences;
    int label;
    final Preferences.Key key;
    final long value;

    public LongPrefSaver(Preferences.Key key, long value, Continuation completion) {
        super(2, completion);
        this.key = key;
        this.value = value;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        LongPrefSaver saver = new LongPrefSaver(this.key, this.value, completion);
        saver.editedPreferences = value;
        return saver;
    }

    public final Object invoke(MutablePreferences preferences, Continuation completion) {
        return ((LongPrefSaver) create(preferences, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MutablePreferences preferences = (MutablePreferences) this.editedPreferences;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // No suspension point exists, so only state 0 is legal; a second resume throws.
        if (this.label != 0) {
            throw new IllegalStateException(StringDecoder.a("", ""));
        }
        ResultKt.throwOnFailure(result);
        // Boxing to Long matches the key's value type, and any earlier value under the key is
        // replaced.
        preferences.set(this.key, Long.valueOf(this.value));
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object preferences, Object completion) {
        return invoke((MutablePreferences) preferences, (Continuation) completion);
    }
}
