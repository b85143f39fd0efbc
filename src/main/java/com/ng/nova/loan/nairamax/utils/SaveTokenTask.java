package com.ng.nova.loan.nairamax.utils;

import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.core.PreferencesKt;

import androidx.datastore.preferences.core.Preferences;
import kotlin.ResultKt;
import kotlin.Unit;
import com.bumptech.glide.ImageLoader;
import app.constants.PrimaryConstants;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import app.util.StringDecoder;

public final class SaveTokenTask extends SuspendLambda implements Function2<Object, Object, Object> {
    final String token;
    int label;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveTokenTask(this.token, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return invoke((CoroutineScope) obj, (Continuation) obj2);
    }

    public SaveTokenTask(String str, Continuation continuation) {
        super(2, continuation);
        this.token = str;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit obj3 = Unit.INSTANCE;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                // An empty token removes the stored value instead of saving it
                if (token == null || token.length() == 0) {
                    String tokenKey = PrimaryConstants.TOKEN_KEY;
                    this.label = 1;
                    obj = PreferencesKt.edit(PreferenceStore.getCacheDataStore(PreferenceStore.getContext()), new ClearKeysEdit(tokenKey, null), this);
                    if (obj == obj2) {
                        return obj2;
                    }
                } else {
                    String tokenKey = PrimaryConstants.TOKEN_KEY;
                    String token = this.token;
                    this.label = 2;
                    Preferences.Key preferenceKey = PreferencesKeys.stringKey(tokenKey);
                    if (PreferencesKt.edit(PreferenceStore.getCacheDataStore(PreferenceStore.getContext()), new PutKeyStringEdit(preferenceKey, token, null), this) == obj2) {
                        return obj2;
                    }
                }
                return obj3;
            case 1:
            case 2:
                ResultKt.throwOnFailure(obj);
                return obj3;
            default:
                throw new IllegalStateException(StringDecoder.decode("",""));
        }
    }

    public final Object invoke(CoroutineScope coroutineScope, Continuation continuation) {
        return ((SaveTokenTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
