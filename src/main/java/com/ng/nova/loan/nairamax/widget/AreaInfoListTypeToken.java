/*
 * Gson type token capturing List of AreaInfoBean, so a JSON array can be read with its element
 * type.
 */
package com.ng.nova.loan.nairamax.widget;

import com.google.gson.reflect.TypeToken;
import com.ng.nova.loan.nairamax.bean.AreaInfoBean;

import java.util.List;

public final class AreaInfoListTypeToken extends TypeToken<List<? extends AreaInfoBean>> {
}
