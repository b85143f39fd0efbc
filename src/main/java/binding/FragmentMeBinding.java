/*
 * Holds the views of fragment_me (R.layout.fragment_me) that MeFragment reads, as typed fields.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Field names here are snake_case (phone_num, sign_out) rather than camelCase as in the other
 * bindings. Callers must use them exactly as written.
 */
public final class FragmentMeBinding implements ViewBinding {
    /**
     * The root is a NestedScrollView, so getRoot() returns the scrolling container itself.
     */
    public final NestedScrollView root;
    public final TextView about_us;
    /**
     * account and settled_order are LinearLayouts, not TextViews, so text cannot be set on them
     * directly.
     */
    public final LinearLayout account;
    public final TextView agreement;
    public final TextView coupon;
    /**
     * The only ImageView here. The other ten non-root fields are TextViews or LinearLayouts.
     */
    public final ImageView feedback_iv;
    public final TextView notification;
    public final TextView other;
    public final TextView phone_num;
    public final LinearLayout settled_order;
    public final TextView share;
    public final TextView sign_out;

    /**
     * Only assigns fields. Every view comes from the caller, and none is checked for null.
     */
    public FragmentMeBinding(
            NestedScrollView root, TextView about_us, LinearLayout account, TextView agreement,
            TextView coupon, ImageView feedback_iv, TextView notification, TextView other,
            TextView phone_num, LinearLayout settled_order, TextView share, TextView sign_out
    ) {
        this.root = root;
        this.about_us = about_us;
        this.account = account;
        this.agreement = agreement;
        this.coupon = coupon;
        this.feedback_iv = feedback_iv;
        this.notification = notification;
        this.other = other;
        this.phone_num = phone_num;
        this.settled_order = settled_order;
        this.share = share;
        this.sign_out = sign_out;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
