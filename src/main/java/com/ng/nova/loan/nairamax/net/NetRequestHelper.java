/*
 * The server that requests go to. Its base URL is one setting: the system property loan.base.url, which
 * defaults to the server replacement on this machine.
 */
package com.ng.nova.loan.nairamax.net;

import http.RequestServer;

public final class NetRequestHelper implements RequestServer {
    public static final String BASE_URL_PROPERTY = "loan.base.url";

    @Override
    public String getHost() {
        return System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1:8080/");
    }
}
