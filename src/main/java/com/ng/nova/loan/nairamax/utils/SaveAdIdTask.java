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

public final class SaveAdIdTask extends SuspendLambda implements Function2<Object, Object, Object> {
    final String adId;
    int label;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveAdIdTask(this.adId, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return invoke((CoroutineScope) obj, (Continuation) obj2);
    }

    public SaveAdIdTask(String str, Continuation continuation) {
        super(2, continuation);
        this.adId = str;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        Unit obj3 = Unit.INSTANCE;
        switch (i) {
            case 0:
                ResultKt.throwOnFailure(obj);
                // An empty ad id removes the stored value instead of saving it
                if (adId == null || adId.length() == 0) {
                    String adIdKey = PrimaryConstants.AD_ID_KEY;
                    this.label = 1;
                    obj = PreferencesKt.edit(PreferenceStore.getSettingsDataStore(PreferenceStore.getContext()), new RemoveKeysEdit(adIdKey, null), this);
                    if (obj == obj2) {
                        return obj2;
                    }
                } else {
                    String adIdKey = PrimaryConstants.AD_ID_KEY;
                    String adId = this.adId;
                    this.label = 2;
                    Preferences.Key preferenceKey = PreferencesKeys.stringKey(adIdKey);
                    obj = PreferencesKt.edit(PreferenceStore.getSettingsDataStore(PreferenceStore.getContext()), new PutStringEdit(preferenceKey, adId, null), this);
                    if (obj == obj2) {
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
        return ((SaveAdIdTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
