/*
 * Told an int value, such as the soft keyboard's height (0 when it is hidden): the form in which the
 * dispatchers (CancelAccountCallback, ActivityCallbackRouter) receive a window observer's reports.
 */
package indexedvalue;

public interface IndexedValueCallback {
    void onValueChanged(int value);
}
