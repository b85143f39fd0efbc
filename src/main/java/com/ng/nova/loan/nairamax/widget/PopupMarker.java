/*
 * Marker interface with no members; it only tags the types that implement it.
 */
package com.ng.nova.loan.nairamax.widget;

public interface PopupMarker {
}
