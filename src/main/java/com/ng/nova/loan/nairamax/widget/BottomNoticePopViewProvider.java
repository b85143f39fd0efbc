/*
 * Lazily looks up a BottomNoticePop text view for the construction index: 0 gives the title, and
 * any other index gives the content. The result is returned as Object through the no-argument
 * function interface.
 */
package com.ng.nova.loan.nairamax.widget;

import android.widget.TextView;

import com.ng.nova.loan.nairamax.R;

import functions.NoArgFunction;

public final class BottomNoticePopViewProvider implements NoArgFunction {
    public final int index;
    public final BottomNoticePop pop;

    public BottomNoticePopViewProvider(BottomNoticePop bottomNoticePop, int index) {
        this.index = index;
        this.pop = bottomNoticePop;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        BottomNoticePop bottomNoticePop = this.pop;
        switch (i) {
            case 0:
                int i2 = BottomNoticePop.DEFAULT_FLAG;
                return (TextView) bottomNoticePop.findViewById(R.id.title_tv);
            // Every index except 0, negatives included, yields the content view.
            default:
                int i3 = BottomNoticePop.DEFAULT_FLAG;
                return (TextView) bottomNoticePop.findViewById(R.id.content_tv);
        }
    }
}
