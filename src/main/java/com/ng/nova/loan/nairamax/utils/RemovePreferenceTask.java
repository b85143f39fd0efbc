/*
 * Coroutine body that removes one key from the cache preference store. When it is launched, create
 * builds a fresh copy tied to the caller's continuation. invokeSuspend then runs the DataStore
 * edit with a RemoveKeysEdit for removedKey, and label records whether that edit has started. If
 * the edit suspends, DataStore later resumes this object, and the second pass only rethrows a
 * failure and finishes with Unit.
 */
package com.ng.nova.loan.nairamax.utils;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.PreferencesKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.util.StringDecoder;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Suspend block that edits the cache DataStore with a {@link RemoveKeysEdit}
 * for {@code removedKey}.
 */
public final class RemovePreferenceTask extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * 0 before the edit starts and 1 once it has been handed to DataStore; any other value ends in
     * the IllegalStateException.
     */
    int label;
    final String removedKey;

    public RemovePreferenceTask(String key, Continuation completion) {
        super(2, completion);
        removedKey = key;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each launch gets a new instance, so label starts at 0 while removedKey carries over.
        return new RemovePreferenceTask(removedKey, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return invoke((CoroutineScope) scope, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(value);
                label = 1;
                // label is set to 1 before this call because edit can suspend and later re-enter
                // invokeSuspend with its outcome, which then takes case 1.
                Object edited = PreferencesKt.edit(
                        PreferenceStore.getCacheStore(PreferenceStore.getContext()),
                        new RemoveKeysEdit(removedKey, null),
                        this);
                // COROUTINE_SUSPENDED is passed up so the caller waits; any other result means the
                // edit completed without suspending.
                if ((edited != suspended ? unit : edited) == suspended) {
                    return suspended;
                }
                return unit;
            case 1:
                ResultKt.throwOnFailure(value);
                return unit;
            default:
                throw new IllegalStateException(StringDecoder.decode("", ""));
        }
    }

    public final Object invoke(CoroutineScope scope, Continuation completion) {
        return ((RemovePreferenceTask) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }
}
