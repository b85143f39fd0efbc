/*
 * Stand-in for the request library's request type (EasyHttp, not served; the app's calls go through the
 * replacement in stubs/library), used only by the copy app/api/RequestBodyFactory.java: the request
 * whose body is built and whose values are logged.
 */
package shared;

public interface ReadLongBlock {
}
