/*
 * Holds the views of activity_quota_confirm (R.layout.activity_quota_confirm) that QuotaConfirmActivity reads, as typed fields.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ng.nova.loan.nairamax.widget.TitleBar;

/**
 * The binding never looks views up itself, so its contents are only as correct as the arguments
 * passed to the constructor.
 */
public final class ActivityQuotaConfirmBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * An AppCompatCheckBox, so its checked state is read through the CompoundButton API it
     * inherits.
     */
    public final AppCompatCheckBox cbAgreement;
    public final TextView loanAgreement;
    public final NestedScrollView quotaScroll;
    public final RecyclerView rvQuotaDetail;
    /**
     * This layout's title bar is held as topTitle, not titleBar as in most other bindings. Callers
     * must use the field name as it stands.
     */
    public final TitleBar topTitle;
    public final TextView tvQuota;
    public final TextView tvQuotaDetail;

    /**
     * Only assigns fields. Every view comes from the caller, and none is checked for null.
     */
    public ActivityQuotaConfirmBinding(
            ConstraintLayout root, AppCompatCheckBox cbAgreement, TextView loanAgreement,
            NestedScrollView quotaScroll, RecyclerView rvQuotaDetail, TitleBar topTitle,
            TextView tvQuota, TextView tvQuotaDetail
    ) {
        this.root = root;
        this.cbAgreement = cbAgreement;
        this.loanAgreement = loanAgreement;
        this.quotaScroll = quotaScroll;
        this.rvQuotaDetail = rvQuotaDetail;
        this.topTitle = topTitle;
        this.tvQuota = tvQuota;
        this.tvQuotaDetail = tvQuotaDetail;
    }

    /**
     * Returns root as a View. The field keeps the ConstraintLayout type for callers that need it.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
