/*
 * Memberless marker interface; implementing it only labels a type.
 */
package com.ng.nova.loan.nairamax.widget;

public interface PickerMarker {
}
