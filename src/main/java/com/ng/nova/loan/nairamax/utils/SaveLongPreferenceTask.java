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

public final class SaveLongPreferenceTask extends SuspendLambda implements Function2<Object, Object, Object> {
    final String key;
    int label;
    final long value;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveLongPreferenceTask(this.key, this.value, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return invoke((CoroutineScope) obj, (Continuation) obj2);
    }

    public SaveLongPreferenceTask(String str, long j, Continuation continuation) {
        super(2, continuation);
        this.key = str;
        this.value = j;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                String str = this.key;
                long j = this.value;
                this.label = 1;
                Preferences.Key preferenceKey = PreferencesKeys.longKey(str);
                if (PreferencesKt.edit(PreferenceStore.getSettingsDataStore(PreferenceStore.getContext()), new LongPrefSaver(preferenceKey, j, null), this) == obj2) {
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
        return ((SaveLongPreferenceTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
