/*
 * Empty marker interface. It declares nothing and only tags implementing types.
 */
package com.ng.nova.loan.nairamax.widget;

public interface SelectorMarker {
}
