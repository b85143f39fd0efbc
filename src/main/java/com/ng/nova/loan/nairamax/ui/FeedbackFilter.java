/*
 * Provides an InputFilter that delegates to the newline filter of FeedbackDetailActivity for
 * ordinal 0, or of FeedbackOthersActivity otherwise; both targets are static, so no activity is
 * held.
 */
package com.ng.nova.loan.nairamax.ui;

import android.text.InputFilter;
import android.text.Spanned;

public final class FeedbackFilter implements InputFilter {
    /** 按序号选择要转发的回调 */
    public final int ordinal;

    public FeedbackFilter(int ordinal) {
        this.ordinal = ordinal;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                     int dend) {
        // All six arguments pass through unchanged, so the result follows InputFilter's rule: null
        // keeps the input, and anything else replaces it.
        switch (ordinal) {
            case 0:
                return FeedbackDetailActivity.filterNewlines(source, start, end, dest, dstart, dend);
            default:
                return FeedbackOthersActivity.filterNewlines(source, start, end, dest, dstart, dend);
        }
    }
}
