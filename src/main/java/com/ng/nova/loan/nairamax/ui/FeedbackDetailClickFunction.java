/*
 * Sends clicks on FeedbackDetailActivity's no, yes and submit controls to their static handlers,
 * each also receiving a String captured at construction alongside the clicked view.
 */
package com.ng.nova.loan.nairamax.ui;

import android.view.View;

public final class FeedbackDetailClickFunction implements kotlin.jvm.functions.Function1<Object, Object> {
    /** 按序号选择要转发的回调 */
    public final int ordinal;
    public final FeedbackDetailActivity parent;
    /**
     * Set once in the constructor and final, so every click passes the same string.
     */
    public final String value;

    public FeedbackDetailClickFunction(FeedbackDetailActivity parent, String value, int ordinal) {
        this.ordinal = ordinal;
        this.parent = parent;
        this.value = value;
    }

    @Override
    public final Object invoke(Object argument) {
        // Ordinal 0 is no, 1 is yes, and every other value is submit.
        switch (ordinal) {
            case 0:
                {
                    String value = this.value;
                    View view = (View) argument;
                    return FeedbackDetailActivity.onNoClick(parent, value, view);
                }
            case 1:
                {
                    String value = this.value;
                    View view = (View) argument;
                    return FeedbackDetailActivity.onYesClick(parent, value, view);
                }
            default:
                {
                    String value = this.value;
                    View view = (View) argument;
                    return FeedbackDetailActivity.onSubmitClick(parent, value, view);
                }
        }
    }
}
