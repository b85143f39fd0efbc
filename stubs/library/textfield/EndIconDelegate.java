/*
 * Stand-in for material's TextInputLayout EndIconDelegate, used only by the copy
 * androidx/activity/DeferredTask.java (kind 12): the end icon, shown or hidden.
 */
package textfield;

import android.view.View;

public class EndIconDelegate {
    public final View endIcon;

    public EndIconDelegate(View endIcon) {
        this.endIcon = endIcon;
    }

    public void showIcon(boolean show) {
        endIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
