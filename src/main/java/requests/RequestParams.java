/*
 * Stand-in for the request library's RequestParams (EasyHttp, not served; the app's calls go through the
 * replacement in stubs/library), used only by the decompiled copy app/api/RequestBodyFactory.java: the
 * parameters of one request, by name.
 */
package requests;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RequestParams {
    public final Map<String, Object> params = new LinkedHashMap<>();
}
