/*
 * Stand-in for the request library EasyHttp (not served by any registry): OnHttpListener, the listener that a
 * request reports to, as the app reaches it. HttpRequest calls onHttpStart, then onHttpSuccess(result, cache)
 * or onHttpFail, then onHttpEnd, on the thread that HttpConfig's thread mode names.
 */
package com.hjq.http.listener;

import app.api.ApiProvider;

public interface OnHttpListener<T> {
    default void onHttpStart(ApiProvider api) {
    }

    void onHttpSuccess(T result);

    void onHttpSuccess(Object result, boolean cache);

    void onHttpFail(Throwable e);

    default void onHttpEnd(ApiProvider api) {
    }
}
