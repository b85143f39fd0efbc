/*
 * Holds the views of activity_bank_select (R.layout.activity_bank_select) that BankSelectActivity reads, as typed fields.
 */
package binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ng.nova.loan.nairamax.widget.BaseEditText;
import com.ng.nova.loan.nairamax.widget.TitleBar;
import com.ng.nova.loan.nairamax.widget.WaveSideBar;

public final class ActivityBankSelectBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final RecyclerView recyclerView;
    public final BaseEditText searchEditText;
    public final TitleBar titleBar;
    public final WaveSideBar waveSideBar;

    /**
     * Only assigns fields. Every view comes from the caller, and none is checked for null.
     */
    public ActivityBankSelectBinding(
            ConstraintLayout root, RecyclerView recyclerView, BaseEditText searchEditText,
            TitleBar titleBar, WaveSideBar waveSideBar
    ) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.searchEditText = searchEditText;
        this.titleBar = titleBar;
        this.waveSideBar = waveSideBar;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
