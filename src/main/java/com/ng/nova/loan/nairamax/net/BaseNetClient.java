/*
 * Abstract class with no declared members, so subclasses inherit nothing extra.
 */
package com.ng.nova.loan.nairamax.net;

public abstract class BaseNetClient {
}
