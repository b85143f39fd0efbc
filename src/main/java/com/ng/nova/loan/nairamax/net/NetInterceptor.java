/*
 * Implements NetworkInterceptor without adding or overriding any members of its own.
 */
package com.ng.nova.loan.nairamax.net;

import app.api.NetworkInterceptor;

public final class NetInterceptor implements NetworkInterceptor {
}
