/*
 * Holds the views of activity_agreement that AgreementActivity reads, as typed fields.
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

/**
 * Implements ViewBinding so code that accepts any binding can reach this inflated tree through
 * getRoot. Each field is final and is set once, by the constructor.
 */
public final class ActivityAgreementBinding implements ViewBinding {
    public final LinearLayout root;
    public final TitleBar titleBar;
    public final TextView tvTerms;
    public final TextView tvPrivacy;

    /**
     * Assigns the four views as given, with no null check; inflate is the path that makes sure
     * each one was found before this runs.
     */
    public ActivityAgreementBinding(LinearLayout root, TitleBar titleBar, TextView tvTerms, TextView tvPrivacy) {
        this.root = root;
        this.titleBar = titleBar;
        this.tvTerms = tvTerms;
        this.tvPrivacy = tvPrivacy;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Inflates R.layout.activity_agreement and looks up its views; a missing one fails with its resource name.
     */
    public static ActivityAgreementBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the layout's own top view comes back
        // unattached, so its XML layout params are not resolved against any parent yet.
        View root = inflater.inflate(R.layout.activity_agreement, null, false);
        TitleBar titleBar = find(root, R.id.title_bar);
        TextView tvTerms = find(root, R.id.tv_terms);
        TextView tvPrivacy = find(root, R.id.tv_privacy);
        // The cast assumes the layout's top element is a LinearLayout; any other root type throws
        // ClassCastException here.
        return new ActivityAgreementBinding((LinearLayout) root, titleBar, tvTerms, tvPrivacy);
    }

    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // getResourceName turns the int id into its full resource name, such as one ending in
            // id/tv_terms, so the message shows which view is absent.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
