/*
 * Supplies either the feedback list adapter for ordinal 0, or the top-padding step for any other
 * ordinal, from FeedbackListActivity through a no-argument invoke().
 */
package com.ng.nova.loan.nairamax.ui;

public final class FeedbackListSupplier implements kotlin.jvm.functions.Function0<Object> {
    /** 按序号选择要转发的回调 */
    public final int ordinal;
    public final FeedbackListActivity activity;

    public FeedbackListSupplier(FeedbackListActivity activity, int ordinal) {
        this.ordinal = ordinal;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (ordinal) {
            case 0:
                return FeedbackListActivity.createFeedbackAdapter(activity);
            default:
                return FeedbackListActivity.applyTopPadding(activity);
        }
    }
}
