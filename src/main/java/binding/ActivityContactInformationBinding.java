/*
 * Holds the views of activity_contact_information that ContactInformationActivity reads, as typed fields.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ng.nova.loan.nairamax.R;
import com.ng.nova.loan.nairamax.widget.SmartEditText;
import com.ng.nova.loan.nairamax.widget.TitleBar;

/**
 * Besides root it holds twelve views: a title bar, two step counters, a next button and two
 * parallel contact groups, each made of a relationship field, a name field, a phone field and a
 * phone error text.
 */
public final class ActivityContactInformationBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TitleBar titleBar;
    public final TextView currentStep;
    public final TextView totalStep;
    public final SmartEditText contact1RelationshipTv;
    public final SmartEditText contact1NameEt;
    public final SmartEditText contact1PhoneEt;
    public final TextView contact1PhoneErrorTv;
    public final SmartEditText contact2RelationshipTv;
    public final SmartEditText contact2NameEt;
    public final SmartEditText contact2PhoneEt;
    public final TextView contact2PhoneErrorTv;
    public final TextView nextBtn;

    /**
     * Only assigns fields. Every view comes from the caller, and none is checked for null.
     */
    public ActivityContactInformationBinding(
            ConstraintLayout root, TitleBar titleBar, TextView currentStep, TextView totalStep,
            SmartEditText contact1RelationshipTv, SmartEditText contact1NameEt,
            SmartEditText contact1PhoneEt, TextView contact1PhoneErrorTv,
            SmartEditText contact2RelationshipTv, SmartEditText contact2NameEt,
            SmartEditText contact2PhoneEt, TextView contact2PhoneErrorTv, TextView nextBtn
    ) {
        // The contact 1 and contact 2 groups have identical types, so passing the groups in
        // swapped order compiles and binds each field to the other contact's view.
        this.root = root;
        this.titleBar = titleBar;
        this.currentStep = currentStep;
        this.totalStep = totalStep;
        this.contact1RelationshipTv = contact1RelationshipTv;
        this.contact1NameEt = contact1NameEt;
        this.contact1PhoneEt = contact1PhoneEt;
        this.contact1PhoneErrorTv = contact1PhoneErrorTv;
        this.contact2RelationshipTv = contact2RelationshipTv;
        this.contact2NameEt = contact2NameEt;
        this.contact2PhoneEt = contact2PhoneEt;
        this.contact2PhoneErrorTv = contact2PhoneErrorTv;
        this.nextBtn = nextBtn;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Inflates R.layout.activity_contact_information and looks up its views; a missing one fails with its resource name.
     */
    public static ActivityContactInformationBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's top view detached, so the
        // caller decides where it is attached.
        View root = inflater.inflate(R.layout.activity_contact_information, null, false);
        // Lookups run in this order and stop at the first missing id, so when several views are
        // absent the exception names only the first one, for example title_bar before next_btn.
        TitleBar titleBar = find(root, R.id.title_bar);
        TextView currentStep = find(root, R.id.current_step);
        TextView totalStep = find(root, R.id.total_step);
        SmartEditText contact1RelationshipTv = find(root, R.id.contact1_relationship_tv);
        SmartEditText contact1NameEt = find(root, R.id.contact1_name_et);
        SmartEditText contact1PhoneEt = find(root, R.id.contact1_phone_et);
        TextView contact1PhoneErrorTv = find(root, R.id.contact1_phone_error_tv);
        SmartEditText contact2RelationshipTv = find(root, R.id.contact2_relationship_tv);
        SmartEditText contact2NameEt = find(root, R.id.contact2_name_et);
        SmartEditText contact2PhoneEt = find(root, R.id.contact2_phone_et);
        TextView contact2PhoneErrorTv = find(root, R.id.contact2_phone_error_tv);
        TextView nextBtn = find(root, R.id.next_btn);
        // The root is cast to ConstraintLayout, which throws ClassCastException if the layout's
        // top element is another type. The arguments must follow the constructor's parameter order
        // exactly, because same-typed views would otherwise land in the wrong fields.
        return new ActivityContactInformationBinding((ConstraintLayout) root, titleBar, currentStep, totalStep, contact1RelationshipTv, contact1NameEt, contact1PhoneEt, contact1PhoneErrorTv, contact2RelationshipTv, contact2NameEt, contact2PhoneEt, contact2PhoneErrorTv, nextBtn);
    }

    private static <T extends View> T find(View root, int id) {
        // findChildViewById searches the descendants of root. The unchecked generic return means a
        // view of the wrong class fails with ClassCastException at the assignment in inflate, not
        // here.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // The id is turned into its full resource name so the message names the missing view
            // instead of showing a bare integer.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
