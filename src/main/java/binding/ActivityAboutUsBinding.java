/*
 * Holds the views of activity_about_us that AboutUsActivity reads, as typed fields.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ng.nova.loan.nairamax.R;
import com.ng.nova.loan.nairamax.widget.TitleBar;

public final class ActivityAboutUsBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView version;
    public final TitleBar titleBar;
    public final TextView emailTv;
    public final TextView companyName;

    /**
     * Only assigns fields. Every view comes from the caller, and none is checked for null.
     */
    public ActivityAboutUsBinding(
            LinearLayout root, TextView version, TitleBar titleBar, TextView emailTv,
            TextView companyName
    ) {
        this.root = root;
        this.version = version;
        this.titleBar = titleBar;
        this.emailTv = emailTv;
        this.companyName = companyName;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Inflates R.layout.activity_about_us and looks up its views; a missing one fails with its resource name.
     */
    public static ActivityAboutUsBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_about_us, null, false);
        TextView version = find(root, R.id.version);
        TitleBar titleBar = find(root, R.id.title_bar);
        TextView emailTv = find(root, R.id.email_tv);
        TextView companyName = find(root, R.id.company_name);
        return new ActivityAboutUsBinding((LinearLayout) root, version, titleBar, emailTv, companyName);
    }

    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
