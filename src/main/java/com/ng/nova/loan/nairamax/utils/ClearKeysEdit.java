package com.ng.nova.loan.nairamax.utils;

import androidx.datastore.preferences.core.PreferencesKeys;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import com.bumptech.glide.ImageLoader;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.util.StringDecoder;

public final class ClearKeysEdit extends SuspendLambda implements Function2<Object, Object, Object> {
    final String key;
    int label;
    Object state;

    public ClearKeysEdit(String str, Continuation continuation) {
        super(2, continuation);
        this.key = str;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        ClearKeysEdit edit = new ClearKeysEdit(this.key, continuation);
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
                // Removes the name under every key type it may have been stored with
                mutablePreferences.remove(PreferencesKeys.stringKey(this.key));
                mutablePreferences.remove(PreferencesKeys.longKey(this.key));
                mutablePreferences.remove(PreferencesKeys.booleanKey(this.key));
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException(StringDecoder.decode("",""));
        }
    }

    public final Object invoke(MutablePreferences mutablePreferences, Continuation continuation) {
        return ((ClearKeysEdit) create(mutablePreferences, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
