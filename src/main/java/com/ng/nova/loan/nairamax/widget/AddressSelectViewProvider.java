/*
 * Lazily supplies one piece of AddressSelectPop's UI. The index given at construction selects
 * which view to look up in the popup; index 1 instead builds the area list adapter. Each instance
 * is called as a no-argument function and returns Object, so the caller must cast the result to
 * the matching widget type.
 */
package com.ng.nova.loan.nairamax.widget;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ng.nova.loan.nairamax.R;

import functions.NoArgFunction;

public final class AddressSelectViewProvider implements NoArgFunction {
    public final int index;
    public final AddressSelectPop pop;

    public AddressSelectViewProvider(AddressSelectPop addressSelectPop, int index) {
        this.index = index;
        this.pop = addressSelectPop;
    }

    @Override
    public final Object invoke() {
        AreaInfoAdapter areaInfoAdapter;
        int i = this.index;
        AddressSelectPop addressSelectPop = this.pop;
        switch (i) {
            case 0:
                int i2 = AddressSelectPop.DEFAULT_FLAG;
                return (TextView) addressSelectPop.findViewById(R.id.empty_tv);
            case 1:
                int i3 = AddressSelectPop.DEFAULT_FLAG;
                // Unlike the view lookups, this case creates a new adapter on every call. Its
                // item-click listener is built from 3 and this popup, so the caller should invoke
                // it once and keep the result.
                areaInfoAdapter = new AreaInfoAdapter();
                areaInfoAdapter.setOnItemClickListener(new com.google.gson.internal.PopItemClickListener(3, addressSelectPop));
                break;
            case 2:
                int i4 = AddressSelectPop.DEFAULT_FLAG;
                return (TextView) addressSelectPop.findViewById(R.id.title_tv);
            case 3:
                int i5 = AddressSelectPop.DEFAULT_FLAG;
                return (ImageView) addressSelectPop.findViewById(R.id.close_iv);
            case 4:
                int i6 = AddressSelectPop.DEFAULT_FLAG;
                return (TextView) addressSelectPop.findViewById(R.id.tab_state);
            case 5:
                int i7 = AddressSelectPop.DEFAULT_FLAG;
                return (TextView) addressSelectPop.findViewById(R.id.tab_town);
            case 6:
                int i8 = AddressSelectPop.DEFAULT_FLAG;
                // The two indicator lookups return a plain View with no cast, so the caller gets
                // whatever type the layout declares.
                return addressSelectPop.findViewById(R.id.indicator_state);
            case 7:
                int i9 = AddressSelectPop.DEFAULT_FLAG;
                return addressSelectPop.findViewById(R.id.indicator_town);
            case 8:
                int i10 = AddressSelectPop.DEFAULT_FLAG;
                return (RecyclerView) addressSelectPop.findViewById(R.id.area_rv);
            // Index 9 and above, and negative indexes, return the loading layout.
            default:
                int i11 = AddressSelectPop.DEFAULT_FLAG;
                return (LinearLayout) addressSelectPop.findViewById(R.id.loading_layout);
        }
        // Only case 1 reaches this line. Every other case returns directly from the switch.
        return areaInfoAdapter;
    }
}
