/*
 * Lets BVNInformationActivity's top-padding bridge (ordinal 0) and date-picker factory (any other
 * ordinal) be called through a no-argument invoke() on the stored instance.
 */
package com.ng.nova.loan.nairamax.ui;

public final class BVNInformationSupplier implements functions.NoArgFunction {
    /** 按序号选择要转发的回调 */
    public final int ordinal;
    public final BVNInformationActivity entity;

    public BVNInformationSupplier(BVNInformationActivity entity, int ordinal) {
        this.ordinal = ordinal;
        this.entity = entity;
    }

    @Override
    public final Object invoke() {
        switch (ordinal) {
            case 0:
                return BVNInformationActivity.applyTopPadding(entity);
            default:
                return BVNInformationActivity.onFeedbackIconClick(entity);
        }
    }
}
