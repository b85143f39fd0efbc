/*
 * Holds the views of activity_bvn_information (R.layout.activity_bvn_information) that BVNInformationActivity reads, as typed fields.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ng.nova.loan.nairamax.widget.SmartEditText;
import com.ng.nova.loan.nairamax.widget.TitleBar;

/**
 * Has no inflate method, so a caller must find every view itself and pass all fourteen, root
 * included, to the constructor.
 */
public final class ActivityBvnInformationBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final LinearLayout bvnHint;
    public final TextView currentStep;
    public final SmartEditText etBvnNumber;
    public final SmartEditText etFirstName;
    public final SmartEditText etLastName;
    public final SmartEditText etMiddleName;
    public final TextView getBvn;
    public final ImageView hintClose;
    public final TextView nextBtn;
    public final TitleBar titleBar;
    public final TextView totalStep;
    public final TextView tvBvnCount;
    public final TextView tvBvnMaxCount;

    /**
     * Only assigns fields. Every view comes from the caller, and none is checked for null.
     */
    public ActivityBvnInformationBinding(
            ConstraintLayout root, LinearLayout bvnHint, TextView currentStep,
            SmartEditText etBvnNumber, SmartEditText etFirstName, SmartEditText etLastName,
            SmartEditText etMiddleName, TextView getBvn, ImageView hintClose, TextView nextBtn,
            TitleBar titleBar, TextView totalStep, TextView tvBvnCount, TextView tvBvnMaxCount
    ) {
        // Fields are assigned in parameter order. Four parameters are SmartEditText and six are
        // TextView, so swapping two of the same type compiles and silently binds the wrong view,
        // for example etFirstName with etLastName.
        this.root = root;
        this.bvnHint = bvnHint;
        this.currentStep = currentStep;
        this.etBvnNumber = etBvnNumber;
        this.etFirstName = etFirstName;
        this.etLastName = etLastName;
        this.etMiddleName = etMiddleName;
        this.getBvn = getBvn;
        this.hintClose = hintClose;
        this.nextBtn = nextBtn;
        this.titleBar = titleBar;
        this.totalStep = totalStep;
        this.tvBvnCount = tvBvnCount;
        this.tvBvnMaxCount = tvBvnMaxCount;
    }

    @Override
    public View getRoot() {
        // Returns whatever ConstraintLayout was passed as root; nothing here checks that the other
        // views actually sit inside it.
        return root;
    }
}
