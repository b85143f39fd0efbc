/*
 * Routes clicks on BVNInformationActivity's views to the agreement handler for ordinal 0 and to
 * the submit handler for every other ordinal, returning nothing as View.OnClickListener requires.
 */
package com.ng.nova.loan.nairamax.ui;

import android.view.View;

public final class BVNInformationClickListener implements View.OnClickListener {
    /** 按序号选择要转发的回调 */
    public final int ordinal;
    public final BVNInformationActivity activity;

    public BVNInformationClickListener(BVNInformationActivity activity, int ordinal) {
        this.ordinal = ordinal;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (ordinal) {
            case 0:
                BVNInformationActivity.onGetBvnClick(activity, v);
                return;
            default:
                BVNInformationActivity.onSubmitClick(activity, v);
                return;
        }
    }
}
