/*
 * Holds the views of activity_personal_information (R.layout.activity_personal_information) that PersonalInformationActivity reads, as typed fields.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.ng.nova.loan.nairamax.widget.MaxHeightRecyclerView;
import com.ng.nova.loan.nairamax.widget.SmartEditText;
import com.ng.nova.loan.nairamax.widget.TitleBar;

/**
 * Has no inflate method, so the caller passes root and sixteen views to the constructor. Seven of
 * them are SmartEditText and five are TextView.
 */
public final class ActivityPersonalInformationBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final SmartEditText addressSelect;
    public final TextView btnNext;
    public final TextView currentStep;
    public final TextView emailErrorTv;
    public final FrameLayout emailSuggestionsContainer;
    public final MaxHeightRecyclerView emailSuggestionsRv;
    public final TextView emailTitle;
    public final SmartEditText etAddressDetails;
    public final SmartEditText etDateOfBirth;
    public final SmartEditText etDateResidence;
    public final SmartEditText etEmail;
    public final SmartEditText etGender;
    public final SmartEditText etLoanPurpose;
    /**
     * Held as its own field, apart from root; getRoot returns the ConstraintLayout, not this
     * NestedScrollView.
     */
    public final NestedScrollView scrollView;
    public final TitleBar titleBar;
    public final TextView totalStep;

    /**
     * Only assigns fields. Every view comes from the caller, and none is checked for null.
     */
    public ActivityPersonalInformationBinding(
            ConstraintLayout root, SmartEditText addressSelect, TextView btnNext,
            TextView currentStep, TextView emailErrorTv, FrameLayout emailSuggestionsContainer,
            MaxHeightRecyclerView emailSuggestionsRv, TextView emailTitle,
            SmartEditText etAddressDetails, SmartEditText etDateOfBirth,
            SmartEditText etDateResidence, SmartEditText etEmail, SmartEditText etGender,
            SmartEditText etLoanPurpose, NestedScrollView scrollView, TitleBar titleBar,
            TextView totalStep
    ) {
        // Assigned strictly in parameter order. With seven SmartEditText and five TextView
        // parameters, an argument swapped within a type, such as etDateOfBirth with
        // etDateResidence, compiles and binds the wrong view without any error.
        this.root = root;
        this.addressSelect = addressSelect;
        this.btnNext = btnNext;
        this.currentStep = currentStep;
        this.emailErrorTv = emailErrorTv;
        this.emailSuggestionsContainer = emailSuggestionsContainer;
        this.emailSuggestionsRv = emailSuggestionsRv;
        this.emailTitle = emailTitle;
        this.etAddressDetails = etAddressDetails;
        this.etDateOfBirth = etDateOfBirth;
        this.etDateResidence = etDateResidence;
        this.etEmail = etEmail;
        this.etGender = etGender;
        this.etLoanPurpose = etLoanPurpose;
        this.scrollView = scrollView;
        this.titleBar = titleBar;
        this.totalStep = totalStep;
    }

    @Override
    public View getRoot() {
        // Returns the ConstraintLayout passed in as root, unchanged.
        return root;
    }
}
