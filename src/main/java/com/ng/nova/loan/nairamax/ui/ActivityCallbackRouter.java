/*
 * Lets one object act as an int-value callback or a result listener for several activities. The
 * selector, set once in the constructor, picks which activity's static handler gets the int, while
 * the result path ignores it.
 */
package com.ng.nova.loan.nairamax.ui;

// Routes int and result callbacks to the target activity by selector.
public final class ActivityCallbackRouter implements indexedvalue.IndexedValueCallback, kotlin.jvm.functions.Function1, androidx.activity.result.ActivityResultCallback {
    public final int selector;
    public final Object target;

    public ActivityCallbackRouter(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    /**
     * Always hands the value to ProductSingleActivity as an AsyncResult, whatever the selector, so
     * the target must be that activity whenever this object is used as a result listener.
     */
    @Override
    public void onActivityResult(Object value) {
        ProductSingleActivity.onBankCardAdded((ProductSingleActivity) this.target, (androidx.activity.result.ActivityResult) value);
    }

    @Override
    public void onValueChanged(int value) {
        // Each case casts target to a different activity, and a mismatched pair fails with
        // ClassCastException. Every value not listed here, negatives included, reaches
        // RepayActivity.
        switch (selector) {
            case 0:
                BVNInformationActivity.clearFocusWhenKeyboardHidden((BVNInformationActivity) this.target, value);
                return;
            case 1:
                BankSelectActivity.onKeyboardStateChanged((BankSelectActivity) this.target, value);
                return;
            case 2:
                FeedbackDetailActivity.clearFocusWhenKeyboardHidden((FeedbackDetailActivity) this.target, value);
                return;
            case 3:
                FeedbackOthersActivity.clearFocusOnKeyboardHidden((FeedbackOthersActivity) this.target, value);
                return;
            case 5:
                LoginOTPActivity.clearOtpFocusIfKeyboardHidden((LoginOTPActivity) this.target, value);
                return;
            case 6:
                LoginPhoneActivity.clearFocusOnHide((LoginPhoneActivity) this.target, value);
                return;
            default:
                RepayActivity.onSoftKeyboardChanged((RepayActivity) this.target, value);
                return;
        }
    }

    /** As the keyboard listener of util.ViewUtils, which hands on the keyboard's height. */
    @Override
    public Object invoke(Object height) {
        onValueChanged((Integer) height);
        return kotlin.Unit.INSTANCE;
    }
}
