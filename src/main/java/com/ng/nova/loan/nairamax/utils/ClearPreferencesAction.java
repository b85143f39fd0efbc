/*
 * Suspend lambda for a DataStore edit: it takes MutablePreferences and empties them. create binds
 * the preferences to a fresh instance, and both invoke overloads create one and run invokeSuspend
 * at once with Unit.
 */
package com.ng.nova.loan.nairamax.utils;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.util.StringDecoder;
import kotlin.ResultKt;

/**
 * Clears every entry of the preferences it receives.
 */
public final class ClearPreferencesAction  extends SuspendLambda implements Function2<Object, Object, Object> {

    Object editedPreferences;
    int label;

    public ClearPreferencesAction(Continuation continuation) { super(2, continuation); }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ClearPreferencesAction action = new ClearPreferencesAction(completion);
        action.editedPreferences = value;
        return action;
    }

    public final Object invoke(MutablePreferences preferences, Continuation continuation) {
        return ((ClearPreferencesAction) this.create(preferences, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MutablePreferences preferences = (MutablePreferences) editedPreferences;
        // The body has no suspension point, so only label 0 is valid and any other value throws.
        if (label != 0) {
            throw new IllegalStateException(StringDecoder.decode("",
                    ""));
        }
        // A failed result is rethrown before the preferences are touched.
        ResultKt.throwOnFailure(result);
        preferences.clear();
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object preferences, Object completion) {
        // Bridges the erased Function2 call; the casts throw ClassCastException for other argument
        // types.
        return invoke((MutablePreferences) preferences, (Continuation) completion);
    }
}
