/*
 * Holds the views of activity_login_phone (R.layout.activity_login_phone) that LoginPhoneActivity reads, as typed fields.
 */
package binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.ng.nova.loan.nairamax.widget.BaseEditText;

public final class ActivityLoginPhoneBinding implements ViewBinding {
    public final ScrollView root;
    public final TextView tvError;
    public final TextView tvTips;
    public final TextView btnPhone;
    public final BaseEditText etPhone;
    public final Group clTimeLayout;
    public final TextView penLeft;
    public final TextView tvTer;

    /**
     * Only assigns fields. Every view comes from the caller, and none is checked for null.
     */
    public ActivityLoginPhoneBinding(
            ScrollView root, TextView tvError, TextView tvTips, TextView btnPhone,
            BaseEditText etPhone, Group clTimeLayout, TextView penLeft, TextView tvTer
    ) {
        this.root = root;
        this.tvError = tvError;
        this.tvTips = tvTips;
        this.btnPhone = btnPhone;
        this.etPhone = etPhone;
        this.clTimeLayout = clTimeLayout;
        this.penLeft = penLeft;
        this.tvTer = tvTer;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
