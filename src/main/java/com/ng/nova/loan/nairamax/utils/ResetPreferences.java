/*
 * Runs one edit of the cache DataStore as a suspend lambda in a CoroutineScope, applying a
 * ClearPreferencesAction. First entry sets label to 1 and calls DataStore's edit on the store for
 * PreferenceStore's context. If edit suspends, this lambda suspends with it. The later resume in
 * state 1 only checks for failure and returns Unit.
 */
package com.ng.nova.loan.nairamax.utils;

import androidx.datastore.preferences.core.PreferencesKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.util.StringDecoder;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ResetPreferences extends SuspendLambda implements Function2<Object, Object, Object> {
    int label;

    public ResetPreferences(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // There is no captured state, so create ignores the scope and only wires the completion.
        return new ResetPreferences(completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return invoke((CoroutineScope) scope, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        Unit unit = Unit.INSTANCE;
        if (state != 0) {
            if (state == 1) {
                // A failed edit arrives here as a failed result and is rethrown; otherwise control
                // falls through to the final return of Unit.
                ResultKt.throwOnFailure(result);
            } else {
                throw new IllegalStateException(StringDecoder.a("", ""));
            }
        } else {
            ResultKt.throwOnFailure(result);
            PreferenceStore preferenceStore = PreferenceStore.instance;
            // Set before edit is called so that a resume enters state 1 instead of starting a
            // second edit.
            this.label = 1;
            
            preferenceStore.getClass();
            
            ClearPreferencesAction edit = new ClearPreferencesAction(null);
            Object edited = PreferencesKt.edit(PreferenceStore.getCacheStore(PreferenceStore.getContext()), edit, this);
            
            // edit's own return value is discarded, since anything other than COROUTINE_SUSPENDED
            // becomes Unit. The next check therefore returns early only when edit really
            // suspended.
            if (edited != suspended) {
                edited = unit;
            }
            if (edited == suspended) {
                return suspended;
            }
        }
        return unit;
    }

    public final Object invoke(CoroutineScope scope, Continuation completion) {
        return ((ResetPreferences) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }
}
