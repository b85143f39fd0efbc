/*
 * A full-screen popup that shows the deferred fee, part repayment amount and overdue fee from an
 * ExtendInfoBean beneath an anchor area. The anchor rect from popupInfo pushes the content down by
 * the anchor's bottom edge. It also places an arrow under the anchor's horizontal center once
 * layout has given the arrow a width. Without an anchor rect, the content sits at the top and the
 * arrow keeps its layout position.
 */
package com.ng.nova.loan.nairamax.widget

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.CommonUtils
import com.lxj.xpopup.animator.PopupAnimator
import com.lxj.xpopup.animator.TranslateAnimator
import com.lxj.xpopup.enums.PopupAnimation
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseFullScreenPopupView
import com.ng.nova.loan.nairamax.bean.ExtendInfoBean
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.ui.ExtendActivity
import com.ng.nova.loan.nairamax.utils.MoneyUtils
import format.AmountFormatter

class ExtendDetailPop(activity: ExtendActivity, private val info: ExtendInfoBean) : BaseFullScreenPopupView(activity) {

    private val tvDeferredFee: TextView by lazy { findViewById(R.id.tv_deferred_fee) }
    private val tvPartRepaymentAmount: TextView by lazy { findViewById(R.id.tv_part_repayment_amount) }
    private val tvOverdueFee: TextView by lazy { findViewById(R.id.tv_overdue_fee) }
    private val rootLayout: LinearLayout by lazy { findViewById(R.id.root_layout) }
    /**
     * This is null when popupInfo or its atViewRect is null; padding and arrow alignment both fall
     * back in that case.
     */
    private val rect: Rect? by lazy { popupInfo?.atViewRect }
    private val arrowIv: View? by lazy { findViewById(R.id.arrow_iv) }
    override fun getPopupAnimator(): PopupAnimator? {
        return TranslateAnimator(
            popupContentView,
            animationDuration, PopupAnimation.NoAnimation
        )
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_extend_detail
    }

    override fun getTrackedPage(): Page? {
        return Page.EXTENSION_DETAIL
    }

    override fun onCreate() {
        super.onCreate()
        CommonUtils.t(rootLayout) { dismiss() }
        // Top padding equals the anchor's bottom edge, so the content starts directly below the
        // anchor.
        rootLayout.setPadding(0,rect?.bottom ?: 0, 0, 0)
        // The call is posted so that it runs after layout, when the arrow has a measured width.
        arrowIv?.post {
            alignArrow()
        }

        // Each amount is passed through AmountFormatter first and then through MoneyUtils for
        // display.
        tvDeferredFee.text = MoneyUtils.formatMoney(AmountFormatter.format(info.deferFee))
        tvPartRepaymentAmount.text = MoneyUtils.formatMoney(AmountFormatter.format(info.deferPartFee))
        tvOverdueFee.text = MoneyUtils.formatMoney(AmountFormatter.format(info.deferOverdueFee))
    }

    // Centers the arrow horizontally on the anchor rect
    private fun alignArrow() {
        val anchorBounds = rect ?: return
        val anchorCenterX = (anchorBounds.left + anchorBounds.right) / 2
        val arrowWidth = arrowIv?.width!!
        // For example, an anchor from 100 to 300 has its center at 200, so a 40-pixel arrow gets a
        // left margin of 180, which puts the arrow's center at 200.
        val leftMargin = anchorCenterX - arrowWidth / 2
        val params = arrowIv?.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(leftMargin, 0, 0, 0)
        arrowIv?.layoutParams = params
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
