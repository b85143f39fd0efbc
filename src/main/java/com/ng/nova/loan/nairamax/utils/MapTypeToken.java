/*
 * Gson type token capturing Map<Object, Object> for generic deserialization.
 */
package com.ng.nova.loan.nairamax.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class MapTypeToken  extends TypeToken<Map<Object, Object>>{

}
