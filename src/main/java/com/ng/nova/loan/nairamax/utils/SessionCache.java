/*
 * Keeps the user id, token, parsed init data and process bean in static AtomicReferences; the id,
 * token and init data are read from PreferenceStore when still null. saveInitData writes the init
 * JSON to the session store and only then updates the in-memory bean. loadSession reads the user
 * id from the cache store and the token and init JSON from the session store, setting each
 * reference only where it is still null. logout finishes the tracked activities, opens
 * LoginPhoneActivity, clears the id and token and launches ResetPreferences on a background IO
 * scope.
 */
package com.ng.nova.loan.nairamax.utils;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.core.PreferencesKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import android.app.Activity;
import android.content.Context;

import app.util.StringDecoder;
import app.constants.PrimaryConstants;

import com.ng.nova.loan.nairamax.bean.InitDataBean;
import com.ng.nova.loan.nairamax.bean.ProcessBean;
import com.ng.nova.loan.nairamax.ui.LoginPhoneActivity;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * In-memory cache of the user id, token, init data and current process bean.
 * Missing values are read from {@link PreferenceStore} on first access.
 */
public final class SessionCache {

    public static int state;

    public static final SessionCache INSTANCE = new SessionCache();

    /**
     * With a SupervisorJob, a failing child such as ResetPreferences does not cancel the scope or
     * the other jobs in it.
     */
    public static final kotlinx.coroutines.CoroutineScope scope =
            kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.SupervisorKt.SupervisorJob(null).plus(kotlinx.coroutines.Dispatchers.getIO()));

    /**
     * A null reference means not loaded yet, so each getter goes back to the store for as long as
     * it stays null.
     */
    public static final AtomicReference<String> cachedId = new AtomicReference<>(null);
    public static final AtomicReference<String> cachedToken = new AtomicReference<>(null);
    public static final AtomicReference<InitDataBean> cachedInitData = new AtomicReference<>(null);
    public static final AtomicReference<ProcessBean> cachedProcessBean = new AtomicReference<>(null);

    public static String getUserId() {
        String v = cachedId.get();
        if (v != null) {
            return v;
        }
        // A null from the store is cached as null, so the next call reads the store again.
        String stored = PreferenceStore.readCacheValue(PreferenceStore.instance, PrimaryConstants.USER_ID);
        cachedId.set(stored);
        return stored;
    }

    public static String getToken() {
        String v = cachedToken.get();
        if (v != null) {
            return v;
        }
        // The token is read from the session store, while the user id above comes from the cache
        // store.
        String stored = PreferenceStore.readSessionValue(PreferenceStore.instance, PrimaryConstants.TOKEN_KEY);
        cachedToken.set(stored);
        return stored;
    }

    public static InitDataBean getInitData() {
        InitDataBean v = cachedInitData.get();
        if (v != null) {
            return v;
        }
        String json = PreferenceStore.readSessionValue(PreferenceStore.instance, PrimaryConstants.INIT_DATA);
        Object parsed = null;
        // A null or blank JSON skips parsing, and a parse error is printed and gives null; either
        // way null is cached and the next call reads and parses again.
        if (json != null && !kotlin.text.StringsKt.isBlank(json)) {
            try {
                Type type = new InitDataTypeToken().getType();
                parsed = GsonUtils.INSTANCE.getGson().fromJson(json, type);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        InitDataBean bean = (InitDataBean) parsed;
        cachedInitData.set(bean);
        return bean;
    }

    /**
     * Login state: a non-blank token exists that matches neither of the
     * decoded placeholder values.
     */
    public static boolean isLoggedIn() {
        String token = getToken();
        // The first placeholder is compared ignoring case and the second exactly; a null, empty or
        // whitespace-only token is not logged in.
        return token != null
                && !kotlin.text.StringsKt.isBlank(token)
                && !token.equalsIgnoreCase(StringDecoder.decode("", ""))
                && !token.equals(StringDecoder.decode("", ""));
    }

    /**
     * The process bean exists only in memory and is never written to a store.
     */
    public static void setProcessBean(ProcessBean value) {
        cachedProcessBean.set(value);
    }

    public static ProcessBean getProcessBean() {
        return cachedProcessBean.get();
    }

    /**
     * Finishes all tracked activities, opens LoginPhoneActivity, drops the
     * cached user id and token and resets the stored preferences in the background.
     */
    public static void logout() {
        // The loop runs over a LinkedList copy, so changes to the stack while activities finish do
        // not affect it.
        for (Activity activity : new LinkedList<>(stack.ActivityStack.getInstance().getActivityList())) {
            activity.finish();
            // Passing 0 and 0 turns off the exit animation.
            activity.overridePendingTransition(0, 0);
        }
        // Use the top activity unless the tracker flag is set; fall back to the application context
        Context anchor;
        if (util.ViewUtils.INSTANCE.topActivity() != null) {
            anchor = util.ViewUtils.INSTANCE.topActivity();
            if (anchor == null) {
                anchor = util.ViewUtils.INSTANCE.appContext();
            }
        } else {
            anchor = util.ViewUtils.INSTANCE.appContext();
        }
        String app = anchor.getPackageName();
        String target = LoginPhoneActivity.class.getName();
        android.content.Intent intent = new android.content.Intent();
        intent.setComponent(new android.content.ComponentName(app, target));
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context.
        if (!(anchor instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        anchor.startActivity(intent);
        // With the references cleared, the next getUserId and getToken read from the stores again.
        cachedId.set(null);
        cachedToken.set(null);
        // logout returns without waiting for ResetPreferences to finish.
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ResetPreferences(null));
    }

    /**
     * Parses the init JSON, persists it and updates the in-memory copy once stored.
     */
    public final Object saveInitData(String json, Continuation completion) {
        SaveInitDataContinuation continuation;
        resume:
        {
            // A continuation of this type with the sign bit set in label is this call being
            // resumed, and it is reused with the bit cleared. Any other completion is wrapped in a
            // new SaveInitDataContinuation.
            if (completion instanceof SaveInitDataContinuation) {
                continuation = (SaveInitDataContinuation) completion;
                int label = continuation.label;
                if ((label & 0x80000000) != 0) {
                    continuation.label = label - Integer.MIN_VALUE;
                    break resume;
                }
            }
            continuation = new SaveInitDataContinuation(this, completion);
        }
        Object result = continuation.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = continuation.label;
        Unit unit = Unit.INSTANCE;
        InitDataBean bean;
        // Label 1 means the store write has finished; the bean parsed before suspending comes back
        // from parsedInitData because json is null on resume.
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(StringDecoder.decode("", ""));
            }
            bean = (InitDataBean) continuation.parsedInitData;
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            Object parsed;
            // A blank or unparseable json is still written to the store as given; only the
            // in-memory bean becomes null.
            if (json != null && !kotlin.text.StringsKt.isBlank(json)) {
                try {
                    Type type = new InitDataBeanTypeToken().getType();
                    parsed = GsonUtils.INSTANCE.getGson().fromJson(json, type);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    parsed = null;
                }
            } else {
                parsed = null;
            }
            bean = (InitDataBean) parsed;
            String initDataKey = PrimaryConstants.INIT_DATA;
            continuation.spilledJson = null;
            // The bean is saved before label becomes 1 so it survives the suspension inside edit.
            continuation.parsedInitData = bean;
            continuation.label = 1;
            Preferences.Key prefKey = PreferencesKeys.stringKey(initDataKey);
            Object saved = PreferencesKt.edit(
                    PreferenceStore.getSessionStore(PreferenceStore.getContext()),
                    new PutKeyStringEdit(prefKey, json, null),
                    continuation);
            if ((saved != CoroutineSingletons.COROUTINE_SUSPENDED ? unit : saved) == suspended) {
                return suspended;
            }
        }
        // The cache changes only after the write completes; a failed write throws from
        // throwOnFailure first and leaves the old bean.
        cachedInitData.set(bean);
        return unit;
    }

    /**
     * Loads the persisted id, token and init data JSON from DataStore into the
     * cache, keeping values that are already set.
     */
    public final Object loadSession(Continuation completion) {
        LoadSessionContinuation continuation;
        resume:
        {
            if (completion instanceof LoadSessionContinuation) {
                continuation = (LoadSessionContinuation) completion;
                int label = continuation.label;
                if ((label & 0x80000000) != 0) {
                    continuation.label = label - Integer.MIN_VALUE;
                    break resume;
                }
            }
            continuation = new LoadSessionContinuation(this, completion);
        }
        Object result = continuation.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Labels 1, 2 and 3 mean the user id, token or init JSON read has just finished; on
        // resume, the tokenRead and initDataRead blocks skip the reads already done.
        int label = continuation.label;
        initDataRead:
        {
            tokenRead:
            {
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            if (label != 3) {
                                throw new IllegalStateException(StringDecoder.decode("", ""));
                            }
                            ResultKt.throwOnFailure(result);
                            break initDataRead;
                        }
                        ResultKt.throwOnFailure(result);
                        break tokenRead;
                    }
                    ResultKt.throwOnFailure(result);
                } else {
                    ResultKt.throwOnFailure(result);
                    String userIdKey = PrimaryConstants.USER_ID;
                    continuation.label = 1;
                    Preferences.Key prefKey = PreferencesKeys.stringKey(userIdKey);
                    Flow data = PreferenceStore.getCacheStore(PreferenceStore.getContext()).getData();
                    // first takes only the store's current snapshot, not later updates.
                    result = FlowKt.first(new PrefValueFlow(data, prefKey, "", 1), continuation);
                    if (result == suspended) {
                        return suspended;
                    }
                }
                String userId = (String) result;
                while (true) {
                    // compareAndSet stores the read id only when none is cached. If a value is
                    // already there, get() is non-null and the loop ends without replacing it; for
                    // example, cached "u1" and stored "u2" keep "u1".
                    if (cachedId.compareAndSet(null, userId) || cachedId.get() != null) {
                        String tokenKey = PrimaryConstants.TOKEN_KEY;
                        continuation.spilledUserId = null;
                        continuation.label = 2;
                        Preferences.Key prefKey = PreferencesKeys.stringKey(tokenKey);
                        Flow data = PreferenceStore.getSessionStore(PreferenceStore.getContext()).getData();
                        // The token and init JSON come from the session store, unlike the user id.
                        result = FlowKt.first(new PrefValueFlow(data, prefKey, "", 0), continuation);
                        if (result == suspended) {
                            return suspended;
                        }
                        break;
                    }
                }
            }
            String token = (String) result;
            while (true) {
                if (cachedToken.compareAndSet(null, token) || cachedToken.get() != null) {
                    String initDataKey = PrimaryConstants.INIT_DATA;
                    continuation.spilledUserId = null;
                    continuation.spilledToken = null;
                    continuation.label = 3;
                    Preferences.Key prefKey = PreferencesKeys.stringKey(initDataKey);
                    Flow data = PreferenceStore.getSessionStore(PreferenceStore.getContext()).getData();
                    result = FlowKt.first(new PrefValueFlow(data, prefKey, "", 0), continuation);
                    if (result == suspended) {
                        // break leads to the return of COROUTINE_SUSPENDED below, while break
                        // initDataRead carries the JSON on to parsing.
                        break;
                    }
                    break initDataRead;
                }
            }
            return suspended;
        }
        String json = (String) result;
        // An empty string leaves the cache alone; a blank or unparseable one sets null, which
        // later loads can still replace.
        if (json.length() > 0) {
            if (cachedInitData.get() == null) {
                Object parsed;
                if (!kotlin.text.StringsKt.isBlank(json)) {
                    try {
                        Type type = new LoadedInitDataTypeToken().getType();
                        parsed = GsonUtils.INSTANCE.getGson().fromJson(json, type);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        parsed = null;
                    }
                } else {
                    parsed = null;
                }
                InitDataBean value = (InitDataBean) parsed;
                // The loop sets the bean only while none is cached and stops as soon as another
                // writer has set one.
                while (!cachedInitData.compareAndSet(null, value) && cachedInitData.get() == null) {
                }
            }
        }
        return Unit.INSTANCE;
    }
}
