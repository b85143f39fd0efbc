/*
 * Holds the views of activity_more (R.layout.activity_more) that MoreActivity reads, as typed fields.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ng.nova.loan.nairamax.widget.TitleBar;

public final class ActivityMoreBinding implements ViewBinding {
    public final LinearLayout root;
    public final TitleBar topBar;
    public final TextView tvCancelAccount;

    /**
     * Only assigns fields. Every view comes from the caller, and none is checked for null.
     */
    public ActivityMoreBinding(LinearLayout root, TitleBar topBar, TextView tvCancelAccount) {
        this.root = root;
        this.topBar = topBar;
        this.tvCancelAccount = tvCancelAccount;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
