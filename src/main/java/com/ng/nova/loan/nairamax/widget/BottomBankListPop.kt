/*
 * A bottom sheet that lists bankList in a BankListAdapter, with a title from StringDecoder.a, a
 * close icon and an add-account entry that is always made visible. Tapping a bank passes it to
 * onSelectListener and tapping add account passes null, then both close the sheet, so the listener
 * has to accept null. The sheet's height is capped at 60% of the screen.
 */
package com.ng.nova.loan.nairamax.widget

import app.util.StringDecoder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.BaseBottomPopupView
import com.ng.nova.loan.nairamax.bean.BankDataBean
import com.ng.nova.loan.nairamax.report.Page
import util.ViewUtils

class BottomBankListPop constructor(
    activity: BaseActivity<*, *, *, *>,
    @JvmField val bankList: List<BankDataBean>,
    val popTrackedPage: Page?
) : BaseBottomPopupView(activity) {
    /**
     * Each lazy lookup caches its view on first use, so these views should be read only once the
     * content is laid out, as onCreate does.
     */
    val titleTv: TextView? by lazy { findViewById<TextView>(R.id.item_title_tv) }
    val popRv: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.bottom_rv) }
    val closeIv: ImageView? by lazy { findViewById<ImageView>(R.id.close_iv) }

    var onSelectListener: ((BankDataBean?) -> Unit)? = null
    val bottomAdapter: BankListAdapter by lazy {
        BankListAdapter(bankList)
    }

    override fun getImplLayoutId(): Int = R.layout.pop_bottom_list_layout

    override fun getTrackedPage(): Page? = popTrackedPage

    /**
     * 60% of the screen height, e.g. 2000 px gives 1200.
     */
    override fun getMaxHeight(): Int = (ViewUtils.screenHeight() * 0.6).toInt()

    override fun onCreate() {
        super.onCreate()
        titleTv?.text = StringDecoder.a("", "")
        // An item that is not a BankDataBean reaches the listener as null, the same value the
        // add-account entry sends.
        popRv?.adapter = bottomAdapter
        // A bank chosen in the list is handed on (the "add account" entry below hands on null)
        bottomAdapter.setOnItemClickListener { adapter, _, position ->
            onSelectListener?.invoke(adapter.getItem(position) as? BankDataBean)
            dismiss()
        }
        closeIv?.let {
            CommonUtils.t(it) {
                dismiss()
            }
        }
        findViewById<TextView>(R.id.add_account_tv).visibility = View.VISIBLE
        CommonUtils.t(findViewById<View>(R.id.add_account_tv)) {
            onSelectListener?.invoke(null)
            dismiss()
        }
    }

    companion object {
        /** Read by the view lookups of [BottomBankListPopViewProvider]; it has no other use. */
        @JvmField
        val INITIAL_VALUE = 0
    }
}
