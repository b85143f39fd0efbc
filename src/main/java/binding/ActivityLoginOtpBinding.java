/*
 * Holds the views of activity_login_otp (R.layout.activity_login_otp) that LoginOTPActivity reads, as typed fields.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ng.nova.loan.nairamax.widget.OtpCodeInputView;

/**
 * Has no inflate method, so the caller supplies root and all eight views directly to the
 * constructor.
 */
public final class ActivityLoginOtpBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView errorTv;
    public final ImageView ivBack;
    public final TextView nextBtn;
    public final OtpCodeInputView otpInputView;
    public final TextView phoneTv;
    public final TextView resendTv;
    public final TextView sentTv;
    public final TextView termsTv;

    /**
     * Only assigns fields. Every view comes from the caller, and none is checked for null.
     */
    public ActivityLoginOtpBinding(
            ConstraintLayout root, TextView errorTv, ImageView ivBack, TextView nextBtn,
            OtpCodeInputView otpInputView, TextView phoneTv, TextView resendTv, TextView sentTv,
            TextView termsTv
    ) {
        // Assigned in parameter order. Six parameters share the TextView type, so swapping two of
        // them, for example resendTv and sentTv, still compiles and binds the wrong view.
        this.root = root;
        this.errorTv = errorTv;
        this.ivBack = ivBack;
        this.nextBtn = nextBtn;
        this.otpInputView = otpInputView;
        this.phoneTv = phoneTv;
        this.resendTv = resendTv;
        this.sentTv = sentTv;
        this.termsTv = termsTv;
    }

    @Override
    public View getRoot() {
        // Returns the ConstraintLayout passed in as root, unchanged.
        return root;
    }
}
