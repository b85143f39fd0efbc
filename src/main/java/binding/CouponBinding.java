/*
 * Holds the views of activity_coupon (R.layout.activity_coupon) that CouponActivity reads, as typed fields.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class CouponBinding implements ViewBinding {
    public final LinearLayout root;
    public final View availableIndicator;
    public final RecyclerView recyclerCouponList;
    public final TextView tabAvailable;
    public final TextView tabUnavailable;
    public final View unavailableIndicator;

    /**
     * Only assigns fields. Every view comes from the caller, and none is checked for null.
     */
    public CouponBinding(
            LinearLayout root, View availableIndicator, RecyclerView recyclerCouponList,
            TextView tabAvailable, TextView tabUnavailable, View unavailableIndicator
    ) {
        this.root = root;
        this.availableIndicator = availableIndicator;
        this.recyclerCouponList = recyclerCouponList;
        this.tabAvailable = tabAvailable;
        this.tabUnavailable = tabUnavailable;
        this.unavailableIndicator = unavailableIndicator;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
