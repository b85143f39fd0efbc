/*
 * Holds the views of activity_work_information (R.layout.activity_work_information) that WorkInformationActivity reads, as typed fields.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ng.nova.loan.nairamax.widget.SmartEditText;
import com.ng.nova.loan.nairamax.widget.TitleBar;

/**
 * Fourteen views besides root: six SmartEditText inputs, seven TextViews and a TitleBar, all
 * stored as public final references.
 */
public final class WorkInformationBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * The title TextViews cover only four of the six inputs (address detail, address, company and
     * work time). etEmploymentStatus and etMonthlySalary have no matching title field.
     */
    public final TextView addressDetailTitle;
    public final TextView addressTitle;
    public final TextView companyTitle;
    /**
     * currentStep and totalStep hold text the caller sets; the binding tracks no step number.
     */
    public final TextView currentStep;
    public final SmartEditText etAddress;
    public final SmartEditText etAddressDetail;
    public final SmartEditText etCompanyName;
    public final SmartEditText etEmploymentStatus;
    public final SmartEditText etMonthlySalary;
    public final SmartEditText etWorkTime;
    public final TextView nextBtn;
    public final TitleBar titleBar;
    public final TextView totalStep;
    public final TextView workTimeTitle;

    /**
     * Only assigns fields. Every view comes from the caller, and none is checked for null.
     */
    public WorkInformationBinding(
            ConstraintLayout root, TextView addressDetailTitle, TextView addressTitle,
            TextView companyTitle, TextView currentStep, SmartEditText etAddress,
            SmartEditText etAddressDetail, SmartEditText etCompanyName,
            SmartEditText etEmploymentStatus, SmartEditText etMonthlySalary,
            SmartEditText etWorkTime, TextView nextBtn, TitleBar titleBar, TextView totalStep,
            TextView workTimeTitle
    ) {
        // Stores fifteen arguments in order. With six SmartEditTexts and seven TextViews among
        // them, a swap between same-typed neighbours still compiles.
        this.root = root;
        this.addressDetailTitle = addressDetailTitle;
        this.addressTitle = addressTitle;
        this.companyTitle = companyTitle;
        this.currentStep = currentStep;
        this.etAddress = etAddress;
        this.etAddressDetail = etAddressDetail;
        this.etCompanyName = etCompanyName;
        this.etEmploymentStatus = etEmploymentStatus;
        this.etMonthlySalary = etMonthlySalary;
        this.etWorkTime = etWorkTime;
        this.nextBtn = nextBtn;
        this.titleBar = titleBar;
        this.totalStep = totalStep;
        this.workTimeTitle = workTimeTitle;
    }

    /**
     * Returns root as a View. The field keeps its ConstraintLayout type.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
