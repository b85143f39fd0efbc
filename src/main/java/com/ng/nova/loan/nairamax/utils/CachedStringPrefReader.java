/*
 * Coroutine body that reads one string from the cache store. It looks up the key in the first
 * snapshot of the store's data and returns the stored string or the default. invokeSuspend has two
 * states: label 0 builds the key and starts first over a PrefValueFlow, and label 1 is the resume
 * point that returns the value first delivered.
 */
package com.ng.nova.loan.nairamax.utils;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;

import app.util.StringDecoder;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CachedStringPrefReader extends SuspendLambda implements Function2<Object, Object, Object> {
    int label;
    final String key;
    final String defaultValue;

    public CachedStringPrefReader(String key, String defaultValue, Continuation completion) {
        super(2, completion);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The scope argument is ignored; only the key and the default carry over to the new
        // instance.
        return new CachedStringPrefReader(this.key, this.defaultValue, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return invoke((CoroutineScope) scope, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        // Label 1 means first suspended and has now delivered its value, which is returned as is;
        // any other nonzero label throws IllegalStateException.
        if (state != 0) {
            if (state == 1) {
                ResultKt.throwOnFailure(result);
                return result;
            }
            throw new IllegalStateException(StringDecoder.a("", ""));
        }
        ResultKt.throwOnFailure(result);
        PreferenceStore preferenceStore = PreferenceStore.instance;
        String key = this.key;
        String defaultValue = this.defaultValue;
        // The label is set before calling first, so a suspension resumes in the branch that
        // returns the result.
        this.label = 1;
        
        preferenceStore.getClass();
        
        Preferences.Key prefKey = PreferencesKeys.stringKey(key);
        // getContext throws IllegalStateException while PreferenceStore.appContext is unset, so
        // that must be assigned before this reader runs.
        DataStore<Preferences> store = PreferenceStore.getCacheStore(PreferenceStore.getContext());
        // first stops collecting after one element, so later changes to the store are not seen.
        Object first = FlowKt.first(new PrefValueFlow(store.getData(), prefKey, defaultValue, 1), this);
        
        if (first == suspended) {
            return suspended;
        }
        return first;
    }

    public final Object invoke(CoroutineScope scope, Continuation completion) {
        return ((CachedStringPrefReader) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }
}
