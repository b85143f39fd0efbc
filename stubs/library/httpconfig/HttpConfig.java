/*
 * Stand-in for the request library's HttpConfig (EasyHttp, not served; stubs/library holds the replacement the
 * app uses), used only by the copy androidx/activity/DeferredTask.java: the one configuration, with its log
 * printer and whether logging is on.
 */
package httpconfig;

import shared.LogPrinter;

public final class HttpConfig {
    private static final HttpConfig INSTANCE = new HttpConfig();

    public final LogPrinter logPrinter = new LogPrinter();
    public boolean logEnabled = true;

    private HttpConfig() {
    }

    public static HttpConfig getInstance() {
        return INSTANCE;
    }
}
