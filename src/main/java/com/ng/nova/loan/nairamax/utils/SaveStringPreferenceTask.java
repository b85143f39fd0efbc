package com.ng.nova.loan.nairamax.utils;

import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.core.PreferencesKt;

import androidx.datastore.preferences.core.Preferences;
import kotlin.ResultKt;
import kotlin.Unit;
import com.bumptech.glide.ImageLoader;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import app.util.StringDecoder;

public final class SaveStringPreferenceTask extends SuspendLambda implements Function2<Object, Object, Object> {
    final String key;
    int label;
    final String value;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveStringPreferenceTask(this.key, this.value, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return invoke((CoroutineScope) obj, (Continuation) obj2);
    }

    public SaveStringPreferenceTask(String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.key = str;
        this.value = str2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                String str = this.key;
                String str2 = this.value;
                this.label = 1;
                Preferences.Key preferenceKey = PreferencesKeys.stringKey(str);
                if (PreferencesKt.edit(PreferenceStore.getCacheDataStore(PreferenceStore.getContext()), new PutKeyStringEdit(preferenceKey, str2, null), this) == obj2) {
                    return obj2;
                }
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException(StringDecoder.decode("",""));
        }
    }

    public final Object invoke(CoroutineScope coroutineScope, Continuation continuation) {
        return ((SaveStringPreferenceTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
