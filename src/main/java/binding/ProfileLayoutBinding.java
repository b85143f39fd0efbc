/*
 * Holds the views of a screen with a title bar, title and subtitle texts, an icon, a list and a
 * scroll view, plus footer and action texts. All are typed fields under a ConstraintLayout root,
 * which getRoot returns.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.ng.nova.loan.nairamax.widget.TitleBar;

import androidx.viewbinding.ViewBinding;

public final class ProfileLayoutBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ImageView iconImage;
    public final RecyclerView listView;
    public final NestedScrollView scrollView;
    public final TitleBar titleBar;
    public final TextView footerText;
    public final TextView actionText;

    /**
     * Only assigns fields. Every view comes from the caller, and none is checked for null.
     */
    public ProfileLayoutBinding(
            ConstraintLayout root,
            TextView titleText, TextView subtitleText,
            ImageView iconImage, RecyclerView listView,
            NestedScrollView scrollView, TitleBar titleBar,
            TextView footerText, TextView actionText
    ) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.listView = listView;
        this.scrollView = scrollView;
        this.titleBar = titleBar;
        this.footerText = footerText;
        this.actionText = actionText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
