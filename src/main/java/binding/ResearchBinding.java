/*
 * Holds the views of activity_research (R.layout.activity_research) that ResearchActivity reads, as typed fields.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ng.nova.loan.nairamax.widget.SmartEditText;
import com.ng.nova.loan.nairamax.widget.TitleBar;

/**
 * Holds ten views besides root as public final references. Nothing here reads or checks what they
 * contain.
 */
public final class ResearchBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * currentStep and totalStep are separate TextViews. The binding keeps no step count itself, so
     * the caller sets both.
     */
    public final TextView currentStep;
    public final TextView desiredTitle;
    /**
     * Five fields are typed SmartEditText, the app's widget type. Calls on them compile against
     * that class's API, not a plain EditText's.
     */
    public final SmartEditText etCurrentInternetLoans;
    public final SmartEditText etCurrentMaxLoanAmount;
    public final SmartEditText etDesiredCreditLimit;
    public final SmartEditText etDesiredLoanTerm;
    public final SmartEditText etHasBorrowedFromInternet;
    /**
     * nextBtn is a TextView, not a Button.
     */
    public final TextView nextBtn;
    public final TitleBar titleBar;
    public final TextView totalStep;

    /**
     * Only assigns fields. Every view comes from the caller, and none is checked for null.
     */
    public ResearchBinding(
            ConstraintLayout root, TextView currentStep, TextView desiredTitle,
            SmartEditText etCurrentInternetLoans, SmartEditText etCurrentMaxLoanAmount,
            SmartEditText etDesiredCreditLimit, SmartEditText etDesiredLoanTerm,
            SmartEditText etHasBorrowedFromInternet, TextView nextBtn, TitleBar titleBar,
            TextView totalStep
    ) {
        // Assigned in parameter order. The five SmartEditText parameters sit next to each other,
        // so swapping two compiles and binds the wrong inputs.
        this.root = root;
        this.currentStep = currentStep;
        this.desiredTitle = desiredTitle;
        this.etCurrentInternetLoans = etCurrentInternetLoans;
        this.etCurrentMaxLoanAmount = etCurrentMaxLoanAmount;
        this.etDesiredCreditLimit = etDesiredCreditLimit;
        this.etDesiredLoanTerm = etDesiredLoanTerm;
        this.etHasBorrowedFromInternet = etHasBorrowedFromInternet;
        this.nextBtn = nextBtn;
        this.titleBar = titleBar;
        this.totalStep = totalStep;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
