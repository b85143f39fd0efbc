/*
 * Serves two roles, depending on which constructor built it. Built with a SideSheetBehavior,
 * calling perform passes kind to that behavior's setState and reports true. Built with a
 * ContactInformationActivity, calling c forwards its index and string, together with kind, to
 * onRelationSelected.
 */
package com.ng.nova.loan.nairamax.ui;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.lxj.xpopup.interfaces.OnSelectListener;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public final class ContactInfoSideSheetHandler implements OnSelectListener,
        AccessibilityViewCommand {
    // Either a side sheet state to apply or an id passed on to the activity.
    public final int kind;
    // Either a SideSheetBehavior or a ContactInformationActivity, depending on the constructor used.
    public final Object target;

    public ContactInfoSideSheetHandler(int i, ContactInformationActivity contactInformationActivity) {
        this.kind = i;
        this.target = contactInformationActivity;
    }

    /**
     * Valid only on instances made with the SideSheetBehavior constructor; on any other instance
     * the cast throws ClassCastException.
     */
    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        ((SideSheetBehavior) this.target).setState(this.kind);
        return true;
    }

    @Override
    public void onSelect(int i, String str) {
        ContactInformationActivity.onRelationSelected(
                this.kind,
                (ContactInformationActivity) this.target,
                i,
                str
        );
    }

    public ContactInfoSideSheetHandler(SideSheetBehavior sideSheetBehavior, int i) {
        this.kind = i;
        this.target = sideSheetBehavior;
    }
}
