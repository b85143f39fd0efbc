/*
 * Stand-in for the request library (not served by any registry): the request interceptor that the app
 * registers in HttpConfig. The app's interceptor overrides nothing, so it declares nothing.
 */
package app.api;

public interface NetworkInterceptor {
}
