/*
 * Holds the views of a form screen as typed fields, so callers reach them directly instead of
 * looking each one up. The fields are a title bar, a scroll view, five SmartEditText inputs,
 * header and hint text, and two action texts. getRoot returns the ConstraintLayout passed in as
 * root.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.ng.nova.loan.nairamax.widget.SmartEditText;
import com.ng.nova.loan.nairamax.widget.TitleBar;

import androidx.viewbinding.ViewBinding;

public final class FormLayoutBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView headerText;
    public final SmartEditText nameInput;
    public final SmartEditText phoneInput;
    public final SmartEditText emailInput;
    public final SmartEditText addressInput;
    public final SmartEditText codeInput;
    public final TextView hintText;
    public final NestedScrollView scrollView;
    public final TitleBar titleBar;
    public final TextView submitText;
    public final TextView cancelText;

    /**
     * Only assigns fields. Every view comes from the caller, and none is checked for null.
     */
    public FormLayoutBinding(
            ConstraintLayout root, TextView headerText,
            SmartEditText nameInput, SmartEditText phoneInput,
            SmartEditText emailInput, SmartEditText addressInput,
            SmartEditText codeInput, TextView hintText,
            NestedScrollView scrollView, TitleBar titleBar,
            TextView submitText, TextView cancelText
    ) {
        this.root = root;
        this.headerText = headerText;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.emailInput = emailInput;
        this.addressInput = addressInput;
        this.codeInput = codeInput;
        this.hintText = hintText;
        this.scrollView = scrollView;
        this.titleBar = titleBar;
        this.submitText = submitText;
        this.cancelText = cancelText;
    }

    @Override
    public View getRoot() {
        return root;
    }

    // The account-add screen's names for the same views (activity_account_add binds them in this order).
    public ConstraintLayout getRootView() { return root; }
    public TextView getBtnConfirm() { return headerText; }
    public SmartEditText getEtAccountNumber() { return nameInput; }
    public SmartEditText getEtBankName() { return phoneInput; }
    public SmartEditText getEtFirstName() { return emailInput; }
    public SmartEditText getEtLastName() { return addressInput; }
    public SmartEditText getEtMiddleName() { return codeInput; }
    public TextView getInfoBannerText() { return hintText; }
    public TextView getTvCount() { return submitText; }
    public TextView getTvMaxCount() { return cancelText; }
}

