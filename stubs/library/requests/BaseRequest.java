/*
 * Stand-in for the request library's BaseRequest (EasyHttp, not served; the app's calls go through the
 * replacement in stubs/library), used only by the copy androidx/activity/DeferredTask.java (kinds 18 and
 * default): a request, as far as its log lines name it.
 */
package requests;

public class BaseRequest {
    public final String logTag;

    public BaseRequest(String logTag) {
        this.logTag = logTag;
    }
}
