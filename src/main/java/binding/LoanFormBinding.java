/*
 * Holds the views of an input form under a LinearLayout root: an amount field of type
 * BaseEditText, two SmartEditText inputs, header, label, currency and hint texts, a scroll view
 * and a submit text. getRoot returns the root unchanged.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.ng.nova.loan.nairamax.widget.BaseEditText;
import com.ng.nova.loan.nairamax.widget.SmartEditText;

import androidx.viewbinding.ViewBinding;

public final class LoanFormBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView headerText;
    public final TextView labelText;
    /**
     * The only field typed BaseEditText rather than SmartEditText.
     */
    public final BaseEditText amountInput;
    public final TextView currencyText;
    public final SmartEditText nameInput;
    public final SmartEditText phoneInput;
    public final TextView hintText;
    public final NestedScrollView scrollView;
    public final TextView submitText;

    /**
     * Only assigns fields. Every view comes from the caller, and none is checked for null.
     */
    public LoanFormBinding(
            LinearLayout root,
            TextView headerText, TextView labelText,
            BaseEditText amountInput, TextView currencyText,
            SmartEditText nameInput, SmartEditText phoneInput,
            TextView hintText, NestedScrollView scrollView,
            TextView submitText
    ) {
        this.root = root;
        this.headerText = headerText;
        this.labelText = labelText;
        this.amountInput = amountInput;
        this.currencyText = currencyText;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.hintText = hintText;
        this.scrollView = scrollView;
        this.submitText = submitText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
