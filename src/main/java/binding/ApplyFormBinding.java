/*
 * Holds the views of a form screen under a ConstraintLayout root: two LinearLayout rows, two
 * EditText inputs, three labels, an action layout with its text, a scroll view, a footer, a title
 * bar and left and right buttons. getRoot returns the root unchanged.
 */
package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.ng.nova.loan.nairamax.widget.TitleBar;

import androidx.viewbinding.ViewBinding;

public final class ApplyFormBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView titleText;
    public final LinearLayout firstRow;
    public final LinearLayout secondRow;
    public final EditText firstInput;
    public final EditText secondInput;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final LinearLayout actionLayout;
    public final TextView actionText;
    public final NestedScrollView scrollView;
    public final TextView footerText;
    public final TitleBar titleBar;
    /**
     * Both buttons are typed as TextView rather than Button.
     */
    public final TextView leftButton;
    public final TextView rightButton;

    /**
     * Only assigns fields, in parameter order. Every view comes from the caller, and none is
     * checked for null.
     */
    public ApplyFormBinding(
            ConstraintLayout root,
            TextView titleText, LinearLayout firstRow,
            LinearLayout secondRow, EditText firstInput,
            EditText secondInput, TextView firstLabel,
            TextView secondLabel, TextView thirdLabel,
            LinearLayout actionLayout, TextView actionText,
            NestedScrollView scrollView, TextView footerText,
            TitleBar titleBar, TextView leftButton,
            TextView rightButton
    ) {
        this.root = root;
        this.titleText = titleText;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.actionLayout = actionLayout;
        this.actionText = actionText;
        this.scrollView = scrollView;
        this.footerText = footerText;
        this.titleBar = titleBar;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
