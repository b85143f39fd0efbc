/*
 * Holds the account list of activity_account_list that AccountListActivity reads.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ng.nova.loan.nairamax.R;

public final class ActivityAccountListBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView recyclerCouponList;

    /**
     * Only assigns fields. Every view comes from the caller, and none is checked for null.
     */
    public ActivityAccountListBinding(LinearLayout root, RecyclerView recyclerCouponList) {
        this.root = root;
        this.recyclerCouponList = recyclerCouponList;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Inflates R.layout.activity_account_list and looks up its views; a missing one fails with its resource name.
     */
    public static ActivityAccountListBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_account_list, null, false);
        RecyclerView recyclerCouponList = find(root, R.id.recycler_coupon_list);
        return new ActivityAccountListBinding((LinearLayout) root, recyclerCouponList);
    }

    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
