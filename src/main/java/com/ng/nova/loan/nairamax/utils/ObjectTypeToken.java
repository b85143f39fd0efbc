/*
 * Gson type token capturing plain Object for Gson deserialization.
 */
package com.ng.nova.loan.nairamax.utils;

import com.google.gson.reflect.TypeToken;

public final class ObjectTypeToken extends TypeToken<Object>{

}
