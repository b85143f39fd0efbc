/*
 * Sends focus changes from FeedbackOthersActivity's contact and content views to the matching
 * static handler, selected by the ordinal.
 */
package com.ng.nova.loan.nairamax.ui;

import android.view.View;

public final class FeedbackOthersFocusListener implements View.OnFocusChangeListener {
    /** 按序号选择要转发的回调 */
    public final int ordinal;
    public final FeedbackOthersActivity activity;

    public FeedbackOthersFocusListener(FeedbackOthersActivity activity, int ordinal) {
        this.ordinal = ordinal;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (ordinal) {
            case 0:
                FeedbackOthersActivity.onContactFocusChanged(activity, view, hasFocus);
                return;
            // Any ordinal besides 0 routes to the content handler.
            default:
                FeedbackOthersActivity.onContentFocusChanged(activity, view, hasFocus);
                return;
        }
    }
}
