/*
 * Reads a reply in the app's envelope (HttpDataBean): a reply whose code is not the success code fails with
 * an HttpException that carries the envelope.
 */
package com.ng.nova.loan.nairamax.net;

import app.api.ApiProvider;
import com.ng.nova.loan.nairamax.bean.HttpDataBean;
import com.ng.nova.loan.nairamax.utils.GsonUtils;
import http.RequestHandler;
import java.lang.reflect.Type;
import okhttp3.Response;

public final class NetEnvelope implements RequestHandler {
    @Override
    public Object requestSuccess(ApiProvider api, Response response, Type type) throws Exception {
        if (!response.isSuccessful()) {
            throw new HttpException(response.message(), response, null);
        }
        Object result = GsonUtils.INSTANCE.getGson().fromJson(response.body().string(), type);
        if (result instanceof HttpDataBean && !((HttpDataBean<?>) result).isSuccess()) {
            HttpDataBean<?> data = (HttpDataBean<?>) result;
            throw new HttpException(data.getMsg(), response, data);
        }
        return result;
    }

    @Override
    public Throwable requestFail(ApiProvider api, Throwable e) {
        return e;
    }
}
