/*
 * Gson type token for InitDataBean, for calls where Gson takes a Type rather than a Class.
 */
package com.ng.nova.loan.nairamax.utils;

import com.google.gson.reflect.TypeToken;
import com.ng.nova.loan.nairamax.bean.InitDataBean;

public final class LoadedInitDataTypeToken extends TypeToken<InitDataBean> {
    public LoadedInitDataTypeToken() {
    }
}
