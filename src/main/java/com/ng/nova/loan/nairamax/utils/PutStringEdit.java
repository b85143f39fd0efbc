/*
 * Edit step for a DataStore preferences transaction that writes one string value under a key the
 * caller has built. SaveAdIdTask passes an instance to PreferencesKt.edit on the settings store.
 * invoke makes a fresh copy through create that holds the MutablePreferences in state.
 * invokeSuspend then does the single set and returns Unit without ever suspending.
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

public final class PutStringEdit extends SuspendLambda implements Function2<Object, Object, Object> {
    final Preferences.Key key;
    /**
     * Stays 0 since the body has no suspension point; any other value reaches the default branch
     * and throws.
     */
    int label;
    Object state;
    final String value;

    public PutStringEdit(Preferences.Key key, String str, Continuation continuation) {
        super(2, continuation);
        this.key = key;
        this.value = str;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        PutStringEdit edit = new PutStringEdit(this.key, this.value, continuation);
        edit.state = receiver;
        return edit;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return invoke((MutablePreferences) obj, (Continuation) obj2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MutablePreferences mutablePreferences = (MutablePreferences) this.state;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                // Overwrites whatever the transaction already holds under this key.
                mutablePreferences.set(this.key, this.value);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException(StringDecoder.decode("",""));
        }
    }

    public final Object invoke(MutablePreferences mutablePreferences, Continuation continuation) {
        return ((PutStringEdit) create(mutablePreferences, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
