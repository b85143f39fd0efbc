/*
 * Stand-in for the request library's RequestParams (EasyHttp, not served; the app's calls go through the
 * replacement in stubs/library), used only by the copy app/api/RequestBodyFactory.java: the
 * parameters of one request.
 */
package requests;

public final class RequestParams {
}
