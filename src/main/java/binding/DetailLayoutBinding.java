/*
 * Holds the views of a detail screen as typed fields under a ConstraintLayout root: a title bar, a
 * title, a scroll view, an icon, a content layout, a notice, a list and five plain text views.
 * getRoot returns the root passed in.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.ng.nova.loan.nairamax.widget.TitleBar;

import androidx.viewbinding.ViewBinding;

public final class DetailLayoutBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView titleText;
    public final NestedScrollView scrollView;
    public final ImageView iconImage;
    /**
     * Typed as a LinearLayout, unlike the ConstraintLayout root.
     */
    public final LinearLayout contentLayout;
    public final TextView noticeText;
    public final RecyclerView listView;
    public final TitleBar titleBar;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    public final TextView fifthText;

    /**
     * Only assigns fields, in the same order as the parameters. Every view comes from the caller,
     * and none is checked for null.
     */
    public DetailLayoutBinding(
            ConstraintLayout root, TextView titleText,
            NestedScrollView scrollView, ImageView iconImage,
            LinearLayout contentLayout, TextView noticeText,
            RecyclerView listView, TitleBar titleBar,
            TextView firstText, TextView secondText,
            TextView thirdText, TextView fourthText,
            TextView fifthText
    ) {
        this.root = root;
        this.titleText = titleText;
        this.scrollView = scrollView;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.noticeText = noticeText;
        this.listView = listView;
        this.titleBar = titleBar;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
