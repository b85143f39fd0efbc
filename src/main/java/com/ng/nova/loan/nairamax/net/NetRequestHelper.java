/*
 * Final class with no declared members; only the implicit default constructor exists.
 */
package com.ng.nova.loan.nairamax.net;

public final class NetRequestHelper {
}
