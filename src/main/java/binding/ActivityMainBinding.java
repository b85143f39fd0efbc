/*
 * Holds the views of activity_main (R.layout.activity_main) that MainActivity reads, as typed fields.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * Has no inflate method, so the caller passes root and seven views. The navigation views come as
 * two parallel sets, home and me, each made of a LinearLayout, an ImageView and a plain View.
 */
public final class ActivityMainBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FragmentContainerView fragmentContainer;
    public final LinearLayout navHome;
    public final ImageView navHomeIcon;
    /**
     * Typed as plain View, so only View methods are available through this field.
     */
    public final View navHomeIndicator;
    public final LinearLayout navMe;
    public final ImageView navMeIcon;
    public final View navMeIndicator;

    /**
     * Only assigns fields. Every view comes from the caller, and none is checked for null.
     */
    public ActivityMainBinding(
            ConstraintLayout root, FragmentContainerView fragmentContainer, LinearLayout navHome,
            ImageView navHomeIcon, View navHomeIndicator, LinearLayout navMe, ImageView navMeIcon,
            View navMeIndicator
    ) {
        // The home and me sets share the same types in the same order, so passing them swapped
        // compiles and binds each field to the other tab's view.
        this.root = root;
        this.fragmentContainer = fragmentContainer;
        this.navHome = navHome;
        this.navHomeIcon = navHomeIcon;
        this.navHomeIndicator = navHomeIndicator;
        this.navMe = navMe;
        this.navMeIcon = navMeIcon;
        this.navMeIndicator = navMeIndicator;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
