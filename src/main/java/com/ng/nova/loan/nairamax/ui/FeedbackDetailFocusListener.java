/*
 * Relays focus changes from FeedbackDetailActivity's contact and content views to the static
 * handler chosen by the ordinal, passing on the view and focus flag.
 */
package com.ng.nova.loan.nairamax.ui;

import android.view.View;

public final class FeedbackDetailFocusListener implements View.OnFocusChangeListener {
    /** 按序号选择要转发的回调 */
    public final int ordinal;
    public final FeedbackDetailActivity activity;

    public FeedbackDetailFocusListener(FeedbackDetailActivity activity, int ordinal) {
        this.ordinal = ordinal;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (ordinal) {
            case 0:
                FeedbackDetailActivity.onContactFocusChange(activity, view, hasFocus);
                return;
            // Every ordinal except 0 is treated as the content field.
            default:
                FeedbackDetailActivity.onContentFocusChange(activity, view, hasFocus);
                return;
        }
    }
}
