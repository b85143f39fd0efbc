/*
 * Declares getApi, which returns whatever API string an implementation supplies.
 */
package app.api;

public interface ApiProvider {
    String getApi();
}
