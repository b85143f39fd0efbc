/*
 * Lazily looks up a SharePop view by the construction index: 0 returns the title text, and any
 * other index returns the close icon. The result comes back as Object for the caller to cast.
 */
package com.ng.nova.loan.nairamax.widget;

import android.widget.ImageView;
import android.widget.TextView;

import com.ng.nova.loan.nairamax.R;

import functions.NoArgFunction;

public final class SharePopViewProvider implements NoArgFunction {
    public final int index;
    public final SharePop pop;

    public SharePopViewProvider(SharePop sharePop, int index) {
        this.index = index;
        this.pop = sharePop;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        SharePop sharePop = this.pop;
        switch (i) {
            case 0:
                int i2 = SharePop.DEFAULT_FLAGS;
                return (TextView) sharePop.findViewById(R.id.title_tv);
            default:
                int i3 = SharePop.DEFAULT_FLAGS;
                return (ImageView) sharePop.findViewById(R.id.close_iv);
        }
    }
}
