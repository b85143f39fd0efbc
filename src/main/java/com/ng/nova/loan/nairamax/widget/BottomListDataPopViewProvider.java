/*
 * Lazily supplies one part of BottomListDataPop by construction index: the title text, list, close
 * icon, or a string adapter. Each instance is called as a no-argument function returning Object
 * that callers cast.
 */
package com.ng.nova.loan.nairamax.widget;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ng.nova.loan.nairamax.R;

import functions.NoArgFunction;

public final class BottomListDataPopViewProvider implements NoArgFunction {
    public final int index;
    public final BottomListDataPop pop;

    public BottomListDataPopViewProvider(BottomListDataPop bottomListDataPop, int index) {
        this.index = index;
        this.pop = bottomListDataPop;
    }

    @Override
    public final Object invoke() {
        HighlightStringAdapter highlightStringAdapter;
        int i = this.index;
        BottomListDataPop bottomListDataPop = this.pop;
        switch (i) {
            case 0:
                int i2 = BottomListDataPop.INITIAL_VALUE;
                return (TextView) bottomListDataPop.findViewById(R.id.title_tv);
            case 1:
                int i3 = BottomListDataPop.INITIAL_VALUE;
                return (RecyclerView) bottomListDataPop.findViewById(R.id.pop_rv);
            case 2:
                int i4 = BottomListDataPop.INITIAL_VALUE;
                return (ImageView) bottomListDataPop.findViewById(R.id.close_iv);
            // Index 3 and above, and negatives, build a new HighlightStringAdapter on every call.
            // It uses defaultData and showTextLine, is filled from data, and gets a listener built
            // from 5 and the popup.
            default:
                highlightStringAdapter = new HighlightStringAdapter(bottomListDataPop.getDefaultData(), bottomListDataPop.getShowTextLine());
                highlightStringAdapter.submitList(bottomListDataPop.getData());
                highlightStringAdapter.setOnItemClickListener(new com.google.gson.internal.PopItemClickListener(5, bottomListDataPop));
                break;
        }
        // Only the default case reaches here. The three lookups return directly.
        return highlightStringAdapter;
    }
}
