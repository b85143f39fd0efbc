/*
 * Status screen shown after a product application. It reads a ProductInfoBean from the launch
 * intent, maps its nextPage to a tracking Page and a display Status, and hands the bean and status
 * to ProductStatusViewModel. render draws each ProductStatusState by swapping the icon, texts and
 * buttons for the review, rejection or amount-increase case. handleEffect closes the screen or
 * opens feedback. Button taps go through the companion handlers into the view model, and mPage
 * holds the page used for the enter and leave tracking events.
 */
package com.ng.nova.loan.nairamax.ui

import com.ng.nova.loan.nairamax.base.getCurrentPage
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.ProductInfoBean
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.AppUtils
import com.ng.nova.loan.nairamax.utils.MoneyUtils
import com.ng.nova.loan.nairamax.utils.UserSession
import com.ng.nova.loan.nairamax.viewmodel.ProductStatusViewModel
import com.ng.nova.loan.nairamax.viewmodel.ProductStatusViewModel.ProductStatusEffect
import com.ng.nova.loan.nairamax.viewmodel.ProductStatusViewModel.ProductStatusState
import com.ng.nova.loan.nairamax.viewmodel.ProductStatusViewModel.ProductStatusState.Status
import com.ng.nova.loan.nairamax.widget.TitleBar
import format.AmountFormatter
import tracking.EventTracker
import app.constants.Constants
import app.constants.TertiaryConstants
import databinding.ActivityProductStatusBinding
import app.util.StringDecoder

/**
 * 产品状态页
 * 展示审核中/被拒绝/额度增加确认等状态
 */
class ProductStatusActivity : BaseActivity<ActivityProductStatusBinding, ProductStatusState, UiEffect, ProductStatusViewModel>() {

    /**
     * Defaults to REVIEW and is replaced by setPage in initView. If initView finishes early
     * because the bean is missing, this default stays in place.
     */
    var mPage: Page = Page.REVIEW
    /**
     * Maps each of the three pages set in initView to its own event constant. Any other Page falls
     * back to the review event.
     */
    private fun getEvent(page: Page): String {
        return when (page) {
            Page.REVIEW -> Constants.P_REVIEW_STATUS
            Page.REJECT -> Constants.P_REJECT_FAIL
            Page.AMOUNT_INCREASE_CONFIRM -> Constants.P_CONFIRM_PRODUCT_AMOUNT
            else -> Constants.P_REVIEW_STATUS
        }
    }

    /**
     * Records the page and sends its enter event at once. It is called exactly once per initView,
     * from whichever nextPage branch matches.
     */
    private fun setPage(page: Page) {
        mPage = page
        EventTracker.trackPageEnter(this, getEvent(page), null)
    }

    /**
     * Reports mPage as this screen's page, so it reflects the last setPage call.
     */
    override val currentPage: Page get() = mPage


    override fun initView() {
        super.initView()

        // A missing extra, or an extra of another type, gives null through as?. In that case the
        // screen closes before any click handler is bound or initData runs.
        val productInfo = intent.getSerializableExtra(StringDecoder.decode("", "")) as? ProductInfoBean
        if (productInfo == null) {
            finish()
            return
        }

        // Two nextPage codes lead to review, two lead to reject, and any unknown code falls back
        // to review. Example: NEXT_PAGE_AMOUNT_INCREASE sets Page.AMOUNT_INCREASE_CONFIRM for
        // tracking and passes Status.AMOUNT_INCREASE on to the view model.
        val status = when (productInfo.nextPage) {
            TertiaryConstants.NEXT_PAGE_REVIEW -> {
                setPage(Page.REVIEW)
                Status.REVIEW
            }
            TertiaryConstants.NEXT_PAGE_REJECT -> {
                setPage(Page.REJECT)
                Status.REJECT
            }
            TertiaryConstants.NEXT_PAGE_AMOUNT_INCREASE -> {
                setPage(Page.AMOUNT_INCREASE_CONFIRM)
                Status.AMOUNT_INCREASE
            }
            TertiaryConstants.NEXT_PAGE_ALT_REVIEW -> {
                setPage(Page.REVIEW)
                Status.REVIEW
            }
            TertiaryConstants.NEXT_PAGE_ALT_REJECT -> {
                setPage(Page.REJECT)
                Status.REJECT
            }
            else -> {
                setPage(Page.REVIEW)
                Status.REVIEW
            }
        }

        // The status is decided here, not in the view model, and is passed in together with the
        // bean.
        viewModel.initData(productInfo, status)

        // ========== 点击事件 ==========

        binding.apply {
            // 返回首页按钮
            CommonUtils.t(btnBackHome) {
                // Goes straight to the view model with no click event, unlike agree, disagree and
                // feedback.
                viewModel.onBackHomeClick()
            }
            // Agree and disagree reuse the companion handlers, which log a click event before
            // telling the view model which choice was made.
            CommonUtils.t(btnAgree) { onAgreeClick(this@ProductStatusActivity, it) }
            CommonUtils.t(btnDisagree) { onDisagreeClick(this@ProductStatusActivity, it) }
            // 反馈按钮
            titleBar.setOnRightIconClickListener {
                // The click is logged before navigation is requested. handleEffect then opens
                // FeedbackListActivity when NavigateToFeedback arrives.
                EventTracker.trackClick(this@ProductStatusActivity, Constants.C_FEEDBACK)
                viewModel.toFeedback()
            }


        }
        // 联系客服点击
        val contactNumber = UserSession.getInitData()?.mConfigs?.firstOrNull { it.code == StringDecoder.decode("", "") }?.value ?: ""
        // contactNumber is the value of the first config entry whose code matches. It falls back
        // to an empty string when there is no init data, no configs or no matching entry.
        // ContactSpan decides only at tap time whether the value is an email or a phone number.
        val contactSpan = ContactSpan(contactNumber, this)
        binding.apply {
            tipsContent.apply {
                // The text is built mutable and then frozen into a SpannedString.
                // LinkMovementMethod is what delivers taps to ContactSpan, and the transparent
                // highlight hides the press colour.
                val ssb = SpannableStringBuilder().apply {
                    // 插入标题
                    append("${resources.getString(R.string.app_name)}\n")
                    // 计算超链接文本的起始和结束位置
                    val start = length
                    // 插入超链接文本
                    append("Contact us:$contactNumber")
                    // start is taken after the title line, so only the "Contact us:" part is
                    // clickable. Example: with a 9-character app name, the title plus newline
                    // fills indices 0 to 9, and the span runs from 10 to the end.
                    setSpan(contactSpan, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }

                // 设置文本
                text = SpannedString(ssb)
                // 启用超链接点击事件
                movementMethod = LinkMovementMethod.getInstance()
                // 禁用点击时的高亮色
                highlightColor = Color.TRANSPARENT
            }
        }
    }

    override fun onDestroy() {
        // The leave event is sent before super.onDestroy and uses the same page-to-event mapping
        // as the enter event sent by setPage.
        EventTracker.trackPageLeave(this, getEvent(getCurrentPage()), null)
        super.onDestroy()
    }

    /**
     * Redraws from state on each call. Review and reject show only back-home, and amount increase
     * shows only agree and disagree. The title falls back to the app name when the product has no
     * name.
     */
    override fun render(state: ProductStatusState) {
        // 设置标题
        binding.titleBar.setTitle(state.productInfo?.productName ?: resources.getString(R.string.app_name))

        when (state.status) {
            Status.REVIEW -> {
                binding.ivStatusIcon.setImageResource(R.drawable.ic_waiting)
                binding.tvStatusText.text = StringDecoder.decode("", "")
                binding.tvHintMessage.apply {
                    text = SpannedString(SpannableStringBuilder().apply {
                        // 1. 前缀
                        append(StringDecoder.decode("", ""))
                        // 2. 带下划线的动态部分（bankAccount）
                        val start = length
                        // The account is appended after the prefix and underlined from start to
                        // the new end, so only the account itself is underlined. An empty account
                        // leaves a zero-length span.
                        append(state.bankAccount)
                        setSpan(UnderlineSpan(), start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    })
                }
                binding.btnBackHome.visibility = View.VISIBLE
                binding.btnDisagree.visibility = View.GONE
                binding.btnAgree.visibility = View.GONE
            }
            Status.REJECT -> {
                binding.ivStatusIcon.setImageResource(R.drawable.ic_rejected)
                binding.tvStatusText.text = StringDecoder.decode("", "")

                // Only a positive day count shows the underlined reapply hint, and zero or less
                // gives plain text. Example: if parseIntSafe yields 7, the hint ends with "Kindly
                // reapply in " followed by what formatDays returns for 7.
                val days = AppUtils.parseIntSafe(state.waitDays)
                binding.tvHintMessage.apply {
                    text = if (days > 0) {
                        SpannedString(SpannableStringBuilder().apply {
                            // 1. 前缀
                            append(StringDecoder.decode("", ""))
                            // 2. 带下划线的提示部分
                            val start = length
                            append("Kindly reapply in ${AppUtils.formatDays(this@ProductStatusActivity, days, null)}")
                            setSpan(UnderlineSpan(), start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        })
                    } else StringDecoder.decode("", "")
                }
                binding.btnBackHome.visibility = View.VISIBLE
                binding.btnDisagree.visibility = View.GONE
                binding.btnAgree.visibility = View.GONE
            }
            Status.AMOUNT_INCREASE -> {
                // Each amount goes through AmountFormatter.format and then MoneyUtils.formatMoney.
                // The same two strings fill both the sentence and the two amount views, so the
                // figures shown always match.
                val increaseAmount = MoneyUtils.formatMoney(AmountFormatter.format(state.increaseAmount))
                val applyAmount = MoneyUtils.formatMoney(AmountFormatter.format(state.applyAmount))
                binding.tvStatusText.text = StringDecoder.decode("", "")
                binding.tvHintMessage.text =
                    "Your loan amount will increase to $increaseAmount. If you'd like to receive the higher amount, click \"Agree\". Otherwise, click \"Disagree\" to proceed with the original amount of $applyAmount."
                binding.btnBackHome.visibility = View.GONE
                binding.btnDisagree.visibility = View.VISIBLE
                binding.btnAgree.visibility = View.VISIBLE

                binding.apply {
                    increaseTv.text = increaseAmount
                    applyTv.text = applyAmount
                }

                // Only this branch hides the status icon and shows the amount layout. The review
                // and reject branches do not set these two visibilities.
                binding.ivStatusIcon.visibility = View.GONE
                binding.amountIncreaseLayout.visibility = View.VISIBLE
            }
        }
    }

    override fun handleEffect(effect: UiEffect) {
        // Any effect other than the two listed passes through this when with no action.
        when (effect) {
            is ProductStatusEffect.NavigateToHome -> {
                finish()
            }
            is ProductStatusEffect.NavigateToFeedback -> {
                FeedbackListActivity.start(this)
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityProductStatusBinding {
        // Inflated without a parent, so the root gets no layout params from a container. The cast
        // below needs the root to be a ConstraintLayout.
        val view = inflater.inflate(R.layout.activity_product_status, null, false)
        // 当前查找的 ID，缺失时用于异常信息
        var id = R.id.amount_increase_layout
        // Each required child is looked up in turn, and id is updated before each lookup so that a
        // missing view can be reported by name. return@bind null leaves the block at the first
        // missing view, with id still naming it. apply_iv, button_container, increase_iv and up_iv
        // are checked for presence but not passed to the binding.
        val result = run bind@{
            val amountIncreaseLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.amount_increase_layout) ?: return@bind null
            id = R.id.apply_iv
            ViewBindings.findChildViewById<ImageView>(view, R.id.apply_iv) ?: return@bind null
            id = R.id.apply_tv
            val applyTv = ViewBindings.findChildViewById<TextView>(view, R.id.apply_tv) ?: return@bind null
            id = R.id.btn_agree
            val btnAgree = ViewBindings.findChildViewById<TextView>(view, R.id.btn_agree) ?: return@bind null
            id = R.id.btn_back_home
            val btnBackHome = ViewBindings.findChildViewById<TextView>(view, R.id.btn_back_home) ?: return@bind null
            id = R.id.btn_disagree
            val btnDisagree = ViewBindings.findChildViewById<TextView>(view, R.id.btn_disagree) ?: return@bind null
            id = R.id.button_container
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.button_container) ?: return@bind null
            id = R.id.increase_iv
            ViewBindings.findChildViewById<ImageView>(view, R.id.increase_iv) ?: return@bind null
            id = R.id.increase_tv
            val increaseTv = ViewBindings.findChildViewById<TextView>(view, R.id.increase_tv) ?: return@bind null
            id = R.id.iv_status_icon
            val ivStatusIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_status_icon) ?: return@bind null
            id = R.id.tips_content
            val tipsContent = ViewBindings.findChildViewById<TextView>(view, R.id.tips_content) ?: return@bind null
            id = R.id.title_bar
            val titleBar = ViewBindings.findChildViewById<TitleBar>(view, R.id.title_bar) ?: return@bind null
            id = R.id.tv_hint_message
            val tvHintMessage = ViewBindings.findChildViewById<TextView>(view, R.id.tv_hint_message) ?: return@bind null
            id = R.id.tv_status_text
            val tvStatusText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_status_text) ?: return@bind null
            id = R.id.up_iv
            ViewBindings.findChildViewById<ImageView>(view, R.id.up_iv) ?: return@bind null
            ActivityProductStatusBinding(
                view as ConstraintLayout,
                amountIncreaseLayout, applyTv, btnAgree, btnBackHome, btnDisagree, increaseTv,
                ivStatusIcon, tipsContent, titleBar, tvHintMessage, tvStatusText
            )
        }
        if (result != null) {
            return result
        }
        // Reached only when a lookup failed. getResourceName turns the id of the failed lookup
        // into its full resource name for the exception message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    companion object {
        /**
         * 启动产品状态页
         */
        fun start(context: Context, productInfo: ProductInfoBean) {
            // The bean travels as a Serializable extra. initView reads it back with
            // getSerializableExtra and closes the screen when it is absent.
            val intent = Intent(context, ProductStatusActivity::class.java).apply {
                putExtra(StringDecoder.decode("", ""), productInfo)
            }
            context.startActivity(intent)
        }

        // The handlers that the dispatcher ProductStatusFunction calls

        @JvmStatic
        fun onBackHomeButtonClick(activity: ProductStatusActivity, view: View): Any {
            activity.viewModel.onBackHomeClick()
            // Returns Unit as Any to fit the shared handler signature. The view parameter is not
            // read here or in the other handlers.
            return Unit
        }

        @JvmStatic
        fun onDisagreeClick(activity: ProductStatusActivity, view: View): Any {
            EventTracker.trackClick(activity, Constants.C_DISAGREE)
            // Passes false for Disagree, and onAgreeClick passes true.
            activity.viewModel.clickAmountIncrease(false)
            return Unit
        }

        @JvmStatic
        fun onAgreeClick(activity: ProductStatusActivity, view: View): Any {
            EventTracker.trackClick(activity, Constants.C_AGREE)
            activity.viewModel.clickAmountIncrease(true)
            return Unit
        }

        /** The padding step as TopPaddingSupplier calls it; the screen has no setTopPadding of its own. */
        @JvmStatic
        fun applyTopPadding(activity: ProductStatusActivity): Any = activity.applyDefaultPadding()
    }

}
