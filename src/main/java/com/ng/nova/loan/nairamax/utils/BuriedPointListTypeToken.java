/*
 * Gson type token that carries the full generic List of BuriedPointInfo type, so parsing yields
 * typed elements.
 */
package com.ng.nova.loan.nairamax.utils;

import com.google.gson.reflect.TypeToken;
import com.ng.nova.loan.nairamax.bean.BuriedPointBean;

import java.util.List;

public final class BuriedPointListTypeToken extends TypeToken<List<BuriedPointBean.BuriedPointInfo>> {
}
