/*
 * Forwards clicks on AgreementActivity's terms and privacy links to the matching static handler,
 * chosen by the ordinal.
 */
package com.ng.nova.loan.nairamax.ui;

import android.view.View;

public final class AgreementClickFunction implements kotlin.jvm.functions.Function1<Object, Object> {
    /** 按序号选择要转发的回调 */
    public final int ordinal;
    public final AgreementActivity activity;

    public AgreementClickFunction(AgreementActivity activity, int ordinal) {
        this.ordinal = ordinal;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object view) {
        switch (ordinal) {
            case 0:
                return AgreementActivity.onTermsClicked(activity, (View) view);
            // Ordinals other than 0 go to the privacy handler.
            default:
                return AgreementActivity.onPrivacyClicked(activity, (View) view);
        }
    }
}
