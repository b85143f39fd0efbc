/*
 * Stand-in for material's DropdownMenuEndIconDelegate, used only by the copy androidx/activity/DeferredTask.java
 * (kind 13): the dropdown's text view, its checkable end icon, and whether the popup was shown last.
 */
package textfield;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Checkable;

public final class DropdownIconDelegate extends EndIconDelegate {
    public final AutoCompleteTextView autoCompleteView;
    public boolean popupShown;

    public DropdownIconDelegate(View endIcon, AutoCompleteTextView autoCompleteView) {
        super(endIcon);
        this.autoCompleteView = autoCompleteView;
    }

    public void setEndIconChecked(boolean checked) {
        if (endIcon instanceof Checkable) {
            ((Checkable) endIcon).setChecked(checked);
        }
    }
}
