/*
 * Callback told when a NumberPickerView's value changes, given the picker and its old and new
 * values.
 */
package com.ng.nova.loan.nairamax.widget;

public interface NumberPickerValueChangeListener {
    void onValueChanged(NumberPickerView picker, int oldValue, int newValue);
}
