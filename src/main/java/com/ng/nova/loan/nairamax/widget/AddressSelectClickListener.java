/*
 * Click handler for AddressSelectPop. The index fixed at construction picks the action: 0
 * dismisses the popup, and any other index switches it back to the STATE level.
 */
package com.ng.nova.loan.nairamax.widget;

import android.view.View;

public final class AddressSelectClickListener implements View.OnClickListener {
    public final int index;
    public final AddressSelectPop pop;

    public AddressSelectClickListener(AddressSelectPop addressSelectPop, int index) {
        this.index = index;
        this.pop = addressSelectPop;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        AddressSelectPop addressSelectPop = this.pop;
        // Index 0 is the only case that closes the popup. Every other value, including negatives,
        // takes the default branch.
        switch (i) {
            case 0:
                int i2 = AddressSelectPop.DEFAULT_FLAG;
                addressSelectPop.dismiss();
                return;
            default:
                int i3 = AddressSelectPop.DEFAULT_FLAG;
                addressSelectPop.switchLevel(AddressSelectPop.Level.STATE);
                return;
        }
    }
}
