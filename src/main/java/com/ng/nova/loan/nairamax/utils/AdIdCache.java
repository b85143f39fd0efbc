package com.ng.nova.loan.nairamax.utils;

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
public final class AdIdCache {

    public static int state;

    public static final AdIdCache INSTANCE = new AdIdCache();

    public static final p6.d_2 scope =
            kotlinx.coroutines.i0_2.a(com.bumptech.glide.e_2.z(kotlinx.coroutines.i0_2.b(), kotlinx.coroutines.q0_2.c));

    public static final AtomicReference<String> cachedId = new AtomicReference<>(null);
    public static final AtomicReference<String> cachedToken = new AtomicReference<>(null);
    public static final AtomicReference<InitDataBean> cachedInitData = new AtomicReference<>(null);
    public static final AtomicReference<ProcessBean> cachedProcessBean = new AtomicReference<>(null);

    public static String getUserId() {
        String v = cachedId.get();
        if (v != null) {
            return v;
        }
        String stored = PreferenceStore.readCacheValue(PreferenceStore.instance, PrimaryConstants.USER_ID);
        cachedId.set(stored);
        return stored;
    }

    public static String getToken() {
        String v = cachedToken.get();
        if (v != null) {
            return v;
        }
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
        v5.k_2 gsonHolder = GsonUtils.gsonHolder;
        Object parsed = null;
        if (json != null && !kotlin.text.p_2.r0(json)) {
            try {
                Type type = new InitDataTypeToken().getType();
                parsed = GsonUtils.getGson().c(json, type);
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
        return token != null
                && !kotlin.text.p_2.r0(token)
                && !token.equalsIgnoreCase(StringDecoder.decode("", ""))
                && !token.equals(StringDecoder.decode("", ""));
    }

    public static void setProcessBean(ProcessBean value) {
        cachedProcessBean.set(value);
    }

    public static ProcessBean getProcessBean() {
        ProcessBean v = cachedProcessBean.get();
        return v;
    }

    /**
     * Finishes all tracked activities, opens LoginPhoneActivity, drops the
     * cached user id and resets the stored preferences in the background.
     */
    public static void logout() {
        for (Activity activity : (LinkedList<Activity>) t1.w_2.g.c()) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
        // Use the top activity unless the tracker flag is set; fall back to the application context
        Context anchor;
        if (!t1.w_2.g.f) {
            anchor = t1.j_2.m();
            if (anchor == null) {
                anchor = t1.j_2.d();
            }
        } else {
            anchor = t1.j_2.d();
        }
        String app = anchor.getPackageName();
        String target = LoginPhoneActivity.class.getName();
        android.content.Intent intent = new android.content.Intent();
        intent.setComponent(new android.content.ComponentName(app, target));
        if (!(anchor instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        anchor.startActivity(intent);
        cachedId.set(null);
        kotlinx.coroutines.i0_2.l(scope, null, null, new ResetPreferences(null), 3);
    }

    /**
     * Parses the init JSON, persists it and updates the in-memory copy once stored.
     */
    public final Object saveInitData(String json, a6.c_2 completion) {
        SaveInitDataContinuation continuation;
        resume:
        {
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
        v5.o unit = v5.o.a;
        InitDataBean bean;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(StringDecoder.decode("", ""));
            }
            bean = (InitDataBean) continuation.L$1;
            v5.j_2.b(result);
        } else {
            v5.j_2.b(result);
            v5.k_2 gsonHolder = GsonUtils.gsonHolder;
            Object parsed;
            if (json != null && !kotlin.text.p_2.r0(json)) {
                try {
                    Type type = new SavedInitDataTypeToken().getType();
                    parsed = GsonUtils.getGson().c(json, type);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    parsed = null;
                }
            } else {
                parsed = null;
            }
            bean = (InitDataBean) parsed;
            String initDataKey = PrimaryConstants.INIT_DATA;
            continuation.L$0 = null;
            continuation.L$1 = bean;
            continuation.label = 1;
            androidx.datastore.preferences.core.e_2 prefKey = com.bumptech.glide.d_2.Q(initDataKey);
            Object saved = com.bumptech.glide.e_2.n(
                    PreferenceStore.getSessionStore(PreferenceStore.getContext()),
                    new PutPreferenceAction(prefKey, json, null),
                    continuation);
            if ((saved != CoroutineSingletons.COROUTINE_SUSPENDED ? unit : saved) == suspended) {
                return suspended;
            }
        }
        cachedInitData.set(bean);
        return unit;
    }

    /**
     * Loads the persisted id, token and init data JSON from DataStore into the
     * cache, keeping values that are already set.
     */
    public final Object loadSession(a6.c_2 completion) {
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
                            v5.j_2.b(result);
                            break initDataRead;
                        }
                        v5.j_2.b(result);
                        break tokenRead;
                    }
                    v5.j_2.b(result);
                } else {
                    v5.j_2.b(result);
                    String userIdKey = PrimaryConstants.USER_ID;
                    continuation.label = 1;
                    androidx.datastore.preferences.core.e_2 prefKey = com.bumptech.glide.d_2.Q(userIdKey);
                    kotlinx.coroutines.flow.g data = ((androidx.datastore.core.k_2) ((a2.g) PreferenceStore.getCacheStore(PreferenceStore.getContext())).b).p();
                    result = kotlinx.coroutines.flow.i_2.f(new PreferenceValueFlow(data, prefKey, "", 1), continuation);
                    if (result == suspended) {
                        return suspended;
                    }
                }
                String userId = (String) result;
                while (true) {
                    if (cachedId.compareAndSet(null, userId) || cachedId.get() != null) {
                        String tokenKey = PrimaryConstants.TOKEN_KEY;
                        continuation.L$0 = null;
                        continuation.label = 2;
                        androidx.datastore.preferences.core.e_2 prefKey = com.bumptech.glide.d_2.Q(tokenKey);
                        kotlinx.coroutines.flow.g data = ((androidx.datastore.core.k_2) ((a2.g) PreferenceStore.getSessionStore(PreferenceStore.getContext())).b).p();
                        result = kotlinx.coroutines.flow.i_2.f(new PreferenceValueFlow(data, prefKey, "", 0), continuation);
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
                    continuation.L$0 = null;
                    continuation.L$1 = null;
                    continuation.label = 3;
                    androidx.datastore.preferences.core.e_2 prefKey = com.bumptech.glide.d_2.Q(initDataKey);
                    kotlinx.coroutines.flow.g data = ((androidx.datastore.core.k_2) ((a2.g) PreferenceStore.getSessionStore(PreferenceStore.getContext())).b).p();
                    result = kotlinx.coroutines.flow.i_2.f(new PreferenceValueFlow(data, prefKey, "", 0), continuation);
                    if (result == suspended) {
                        break;
                    }
                    break initDataRead;
                }
            }
            return suspended;
        }
        String json = (String) result;
        if (json.length() > 0) {
            if (cachedInitData.get() == null) {
                v5.k_2 gsonHolder = GsonUtils.gsonHolder;
                Object parsed;
                if (!kotlin.text.p_2.r0(json)) {
                    try {
                        Type type = new LoadedInitDataTypeToken().getType();
                        parsed = GsonUtils.getGson().c(json, type);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        parsed = null;
                    }
                } else {
                    parsed = null;
                }
                InitDataBean value = (InitDataBean) parsed;
                while (!cachedInitData.compareAndSet(null, value) && cachedInitData.get() == null) {
                }
            }
        }
        return v5.o.a;
    }
}
