/*
 * Stand-in for the request library's EasyLog (EasyHttp, not served), used only by the copy
 * androidx/activity/DeferredTask.java: a request's log tag, and a log line for a request while logging is on.
 */
package httpconfig;

import requests.BaseRequest;
import shared.LogPrinter;

public final class HttpLog {
    private HttpLog() {
    }

    public static String getLogTag(BaseRequest request) {
        return request.logTag;
    }

    public static void printLog(BaseRequest request, String message) {
        if (HttpConfig.getInstance().logEnabled) {
            LogPrinter.print(getLogTag(request), message);
        }
    }
}
