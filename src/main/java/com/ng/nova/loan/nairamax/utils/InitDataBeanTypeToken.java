/*
 * Gson type token whose generic superclass records InitDataBean, so Gson can read that type.
 */
package com.ng.nova.loan.nairamax.utils;

import com.google.gson.reflect.TypeToken;
import com.ng.nova.loan.nairamax.bean.InitDataBean;

public final class InitDataBeanTypeToken extends TypeToken<InitDataBean> {
    public InitDataBeanTypeToken() {
    }
}
