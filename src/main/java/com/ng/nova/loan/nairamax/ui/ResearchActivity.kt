/*
 * Shows one numbered step of a questionnaire in which the user picks five answers about their loan
 * situation from lists. Tapping a field opens a bottom list pop filled from option lists that are
 * filtered once, lazily, out of UserSession.initData. A pick is tracked, written into the field
 * and passed to the view model, and closing the pop makes the field inactive again. View model
 * state comes back through render, which refills the fields, shows or hides the loan-term question
 * and refreshes the submit button, while view model effects open feedback or move on to the next
 * page. Submit checks each visible field, showing a toast for the first blank one, then hands the
 * field texts to the view model.
 */
package com.ng.nova.loan.nairamax.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.lxj.xpopup.core.PopupInfo
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.InitDataBean
import com.ng.nova.loan.nairamax.report.Action
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.UserSession
import com.ng.nova.loan.nairamax.viewmodel.ResearchViewModel
import com.ng.nova.loan.nairamax.widget.BottomListDataPop
import com.ng.nova.loan.nairamax.widget.SmartEditText
import com.ng.nova.loan.nairamax.widget.TitleBar
import binding.ResearchBinding
import app.constants.Constants
import app.util.StringDecoder
import tracking.EventTracker

/**
 * 问卷页面
 *
 * 功能：
 * - 当前互联网贷款情况
 * - 是否在其他平台借款
 * - 期望贷款额度
 * - 当前最高贷款额度
 * - 期望贷款期限
 */
class ResearchActivity : BaseActivity<ResearchBinding, ResearchViewModel.ResearchState, UiEffect, ResearchViewModel>() {

    /**
     * Passed to the base screen as this page's identity. The start and end events below use their
     * own event constant instead.
     */
    override val currentPage = Page.QUESTIONNAIRE

    // 根据系统栏和输入法高度调整根布局内边距
    override var setTopPadding: () -> Unit = {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::padSidesAboveKeyboard)
    }

    /**
     * Runs after the binding exists. Listeners, the step indicator and the first button state are
     * set here, before any render from the view model can arrive.
     */
    override fun initView() {
        super.initView()
        // Paired with trackPageEnd in onDestroy, so each start event has a matching end for as
        // long as the screen is alive.
        EventTracker.trackPageStart(this, Constants.EVENT_RESEARCH_PAGE, null)
        initIndexBar()
        
        // The right icon of the title bar only asks the view model to go to feedback. The
        // navigation itself comes back as a NavigateToFeedback effect in handleEffect.
        binding.titleBar.setOnRightIconClickListener {
            onFeedbackClicked()
        }
        // Keeps the title bar below the status bar. The root listener installed by setTopPadding
        // pads only the sides and the bottom.
        binding.titleBar.applyStatusBarInset()

        // 当前互联网贷款情况选择
        binding.etCurrentInternetLoans.setOnSmartClick { 
            // Each field click goes through a handler that first logs the click, then opens that
            // field's pop.
            onCurrentInternetLoansClicked()
        }

        // 是否已在其他平台借款选择
        binding.etHasBorrowedFromInternet.setOnSmartClick {
            onHasBorrowedClicked()
        }

        // 期望贷款额度选择
        binding.etDesiredCreditLimit.setOnSmartClick {
            onDesiredCreditLimitClicked()
        }

        // 当前最高贷款额度选择
        binding.etCurrentMaxLoanAmount.setOnSmartClick {
            onCurrentMaxLoanAmountClicked()
        }

        // 期望贷款期限选择
        binding.etDesiredLoanTerm.setOnSmartClick {
            onDesiredLoanTermClicked()
        }

        // The submit handler attached here is onSubmitClicked, which checks every field again
        // before anything is sent, even when the button state looks valid.
        com.bumptech.glide.CommonUtils.t(binding.nextBtn) { onSubmitClicked() }

        // A non-blank processFlag marks a flow in which the loan-term question starts hidden. A
        // null processBean or a null flag both count as blank, so the question stays visible.
        val processBean = UserSession.processBean
        if (!processBean?.processFlag.isNullOrBlank()) {
            // Hidden with isVisible, which sets GONE. That matters because onSubmitClicked checks
            // for GONE to leave the term out, while both validators check isVisible to skip it.
            binding.desiredTitle.isVisible = false
            binding.etDesiredLoanTerm.isVisible = false
        }

        // Same condition as above, checked again. In that flow the view model loads user info, and
        // its state can later turn the term question back on through render.
        if (!UserSession.processBean?.processFlag.isNullOrBlank()) {
            viewModel.getUserInfo()
        }

        // lastSubmitButtonEnabled is still null here, so this first call always writes the
        // button's enabled flag, even when the form is valid.
        updateSubmitButtonState()
    }

    override fun onDestroy() {
        // Logged before super.onDestroy() while the activity is still usable as the tracker's
        // context.
        EventTracker.trackPageEnd(this, Constants.EVENT_RESEARCH_PAGE, null)
        super.onDestroy()
    }

    /**
     * Only two effect types are handled. Any other UiEffect falls into the empty else branch and
     * is dropped.
     */
    override fun handleEffect(effect: UiEffect) {
        when (effect) {
            is ResearchViewModel.ResearchEffect.NavigateToFeedback -> FeedbackListActivity.start(this)
            is ResearchViewModel.ResearchEffect.NavigateByNextPage -> {
                // Opens whatever page the view model picked, along with its id list, then finishes
                // this screen so Back does not return to a questionnaire that was already
                // submitted.
                NextPageNavigationHelper.startByNextPage(this, effect.nextPage, effect.idList)
                finish()
            }
            else -> {}
        }
    }

    /**
     * Builds the binding by hand. Each required child is looked up in order, and a lookup only
     * happens if the previous one succeeded.
     */
    override fun inflateBinding(inflater: LayoutInflater): ResearchBinding {
        // Inflated with no parent and not attached, so the root view is returned as is, to be cast
        // below.
        val view = inflater.inflate(R.layout.activity_research, null, false)
        // 逐个查找必需的子视图，缺失时抛出异常并带上资源名
        var id = R.id.current_step
        // Before every lookup id is set to the view being searched for. When the chain falls
        // through, id therefore names the first child that was missing.
        val currentStep: TextView? = ViewBindings.findChildViewById(view, id)
        if (currentStep != null) {
            id = R.id.desired_title
            val desiredTitle: TextView? = ViewBindings.findChildViewById(view, id)
            if (desiredTitle != null) {
                id = R.id.et_current_internet_loans
                val etCurrentInternetLoans: SmartEditText? = ViewBindings.findChildViewById(view, id)
                if (etCurrentInternetLoans != null) {
                    id = R.id.et_current_max_loan_amount
                    val etCurrentMaxLoanAmount: SmartEditText? = ViewBindings.findChildViewById(view, id)
                    if (etCurrentMaxLoanAmount != null) {
                        id = R.id.et_desired_credit_limit
                        val etDesiredCreditLimit: SmartEditText? = ViewBindings.findChildViewById(view, id)
                        if (etDesiredCreditLimit != null) {
                            id = R.id.et_desired_loan_term
                            val etDesiredLoanTerm: SmartEditText? = ViewBindings.findChildViewById(view, id)
                            if (etDesiredLoanTerm != null) {
                                id = R.id.et_has_borrowed_from_internet
                                val etHasBorrowedFromInternet: SmartEditText? = ViewBindings.findChildViewById(view, id)
                                if (etHasBorrowedFromInternet != null) {
                                    id = R.id.info_hint
                                    val infoHint: TextView? = ViewBindings.findChildViewById(view, id)
                                    if (infoHint != null) {
                                        id = R.id.info_title_tv
                                        val infoTitleTv: TextView? = ViewBindings.findChildViewById(view, id)
                                        if (infoTitleTv != null) {
                                            id = R.id.next_btn
                                            val nextBtn: TextView? = ViewBindings.findChildViewById(view, id)
                                            if (nextBtn != null) {
                                                id = R.id.scroll_view
                                                val scrollView: NestedScrollView? = ViewBindings.findChildViewById(view, id)
                                                if (scrollView != null) {
                                                    id = R.id.title_bar
                                                    val titleBar: TitleBar? = ViewBindings.findChildViewById(view, id)
                                                    if (titleBar != null) {
                                                        id = R.id.total_step
                                                        val totalStep: TextView? = ViewBindings.findChildViewById(view, id)
                                                        if (totalStep != null) {
                                                            // The root must be a ConstraintLayout, or the cast
                                                            // throws ClassCastException. infoHint, infoTitleTv
                                                            // and scrollView must be found but are not passed
                                                            // into the binding.
                                                            return ResearchBinding(
                                                                view as ConstraintLayout,
                                                                currentStep,
                                                                desiredTitle,
                                                                etCurrentInternetLoans,
                                                                etCurrentMaxLoanAmount,
                                                                etDesiredCreditLimit,
                                                                etDesiredLoanTerm,
                                                                etHasBorrowedFromInternet,
                                                                nextBtn,
                                                                titleBar,
                                                                totalStep
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if next_btn is missing, the lookups stop there with id equal to R.id.next_btn,
        // and this returns that view's full resource name.
        val resourceName = view.resources.getResourceName(id)
        // The exception message ends with that resource name, so a crash shows exactly which view
        // is missing from activity_research.
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    /**
     * Called with each new state from the view model. It overwrites all field texts, so the state,
     * not the field, is the source of truth once state starts arriving.
     */
    override fun render(state: ResearchViewModel.ResearchState) = with(binding) {
        etCurrentInternetLoans.setText(state.currentInternetLoans)
        etHasBorrowedFromInternet.setText(state.hasBorrowedFromInternet)
        etDesiredCreditLimit.setText(state.desiredCreditLimit)
        etCurrentMaxLoanAmount.setText(state.currentMaxLoanAmount)
        // A null desiredLoanTerm hides the question. Any non-null value, even an empty string,
        // shows it again, which can undo the hiding done in initView.
        if (state.desiredLoanTerm == null) {
            desiredTitle.isVisible = false
            etDesiredLoanTerm.isVisible = false
        } else {
            desiredTitle.isVisible = true
            etDesiredLoanTerm.isVisible = true
            etDesiredLoanTerm.setText(state.desiredLoanTerm)
        }
        // Run after the texts and visibility are set, so the check sees the final form that was
        // just rendered.
        updateSubmitButtonState()
    }

    /**
     * Caches the last enabled value written to the button, so repeated renders with the same
     * validity do not touch the view. Null means nothing has been written yet.
     */
    private var lastSubmitButtonEnabled: Boolean? = null

    /**
     * Reads the step position from the extras that start() writes. A missing extra reads as -1 and
     * leaves the layout's default text in place.
     */
    private fun initIndexBar() {
        val currentIndex = intent.getIntExtra(PersonalInformationActivity.EXTRA_INDEX, -1)
        val totalCount = intent.getIntExtra(PersonalInformationActivity.EXTRA_TOTAL, -1)

        // Example: index 3 and total 5 show "3" and "/5". An index of 0 still shows, because only
        // -1 means absent.
        if (currentIndex > -1) {
            binding.currentStep.text = currentIndex.toString()
        }
        if (totalCount > -1) {
            binding.totalStep.text = "/$totalCount"
        }
    }

    /**
     * 检查表单是否有效
     */
    private fun isFormValid(): Boolean {
        // 检查当前互联网贷款情况
        if (binding.etCurrentInternetLoans.text.isBlank()) {
            return false
        }

        // 检查是否已在其他平台借款
        if (binding.etHasBorrowedFromInternet.text.isBlank()) {
            return false
        }

        // 检查期望贷款额度
        if (binding.etDesiredCreditLimit.text.isBlank()) {
            return false
        }

        // 检查当前最高贷款额度
        if (binding.etCurrentMaxLoanAmount.text.isBlank()) {
            return false
        }

        // The term is required only while its field is visible. When the question is hidden, a
        // blank term does not block the form.
        if (binding.etDesiredLoanTerm.isVisible && binding.etDesiredLoanTerm.text.isBlank()) {
            return false
        }

        return true
    }

    /**
     * 当前互联网贷款情况 - 选择
     */
    private fun onCurrentInternetLoansClicked() {
        // Click events are logged with 14 as the last argument. Selection events below use 20.
        EventTracker.trackClick(this, Constants.EVENT_CURRENT_INTERNET_LOANS, null, 14)
        showCurrentInternetLoansDialog()
    }

    /**
     * 是否已在其他平台借款 - 选择
     */
    private fun onHasBorrowedClicked() {
        EventTracker.trackClick(this, Constants.EVENT_HAS_BORROWED, null, 14)
        showHasBorrowedDialog()
    }

    /**
     * 期望贷款额度 - 选择
     */
    private fun onDesiredCreditLimitClicked() {
        EventTracker.trackClick(this, Constants.EVENT_DESIRED_CREDIT_LIMIT, null, 14)
        showDesiredCreditLimitDialog()
    }

    /**
     * 当前最高贷款额度 - 选择
     */
    private fun onCurrentMaxLoanAmountClicked() {
        EventTracker.trackClick(this, Constants.EVENT_CURRENT_MAX_LOAN_AMOUNT, null, 14)
        showCurrentMaxLoanAmountDialog()
    }

    private fun onDesiredLoanTermClicked() {
        EventTracker.trackClick(this, Constants.EVENT_DESIRED_LOAN_TERM, null, 14)
        showDesiredLoanTermDialog()
    }

    /**
     * Each list is filtered on first use and then kept for the life of the activity. Option data
     * that changes in UserSession afterwards is not seen until the screen is created again.
     */
    val currentInternetLoansOptions by lazy { loadCurrentInternetLoansOptions() }
    val hasBorrowedOptions by lazy { loadHasBorrowedOptions() }
    val desiredCreditLimitOptions by lazy { loadDesiredCreditLimitOptions() }
    val currentMaxLoanAmountOptions by lazy { loadCurrentMaxLoanAmountOptions() }
    val desiredLoanTermOptions by lazy { loadDesiredLoanTermOptions() }

    private fun showCurrentInternetLoansDialog() {
        // Only the item names are shown. The pop's position and text are what reach the selection
        // handlers.
        val options = currentInternetLoansOptions.map { it.name }
        // The list is empty when initData, codeList or systemcode is null, or when nothing matches
        // the type. In that case a toast is shown and no pop opens.
        if (options.isEmpty()) {
            Toast.makeText(this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show()
            return
        }
        val popupInfo = PopupInfo()
        popupInfo.c = null
        popupInfo.e = false
        popupInfo.a = false
        popupInfo.b = false
        popupInfo.d = false
        // The pop's title reuses the same string resource as that field's validation toast.
        val pop = BottomListDataPop(this, getString(R.string.current_internet_loans), options)
        // The select listener fills the field and updates the view model. The dismiss listener
        // below resets the field's active look.
        pop.setItemSelectListener { position, text ->
            onCurrentInternetLoansSelected(position, text)
        }
        // setOnDismissListener returns the view that carries popupInfo and is shown, so the
        // settings must be set on this returned value.
        val popupView = pop.setOnDismissListener {
            onCurrentInternetLoansDismissed()
        }
        // The PopupInfo built above replaces the pop's own, so the same settings apply to each of
        // the five pops.
        popupView.popupInfo = popupInfo
        popupView.show()
    }

    private fun showHasBorrowedDialog() {
        val options = hasBorrowedOptions.map { it.name }
        if (options.isEmpty()) {
            Toast.makeText(this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show()
            return
        }
        val popupInfo = PopupInfo()
        popupInfo.c = null
        popupInfo.e = false
        popupInfo.a = false
        popupInfo.b = false
        popupInfo.d = false
        val pop = BottomListDataPop(this, getString(R.string.has_borrowed_from_internet), options)
        pop.setItemSelectListener { position, text ->
            onHasBorrowedSelected(position, text)
        }
        val popupView = pop.setOnDismissListener {
            onHasBorrowedDismissed()
        }
        popupView.popupInfo = popupInfo
        popupView.show()
    }

    private fun showDesiredCreditLimitDialog() {
        val options = desiredCreditLimitOptions.map { it.name }
        if (options.isEmpty()) {
            Toast.makeText(this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show()
            return
        }
        val popupInfo = PopupInfo()
        popupInfo.c = null
        popupInfo.e = false
        popupInfo.a = false
        popupInfo.b = false
        popupInfo.d = false
        val pop = BottomListDataPop(this, getString(R.string.desired_credit_limit), options)
        pop.setItemSelectListener { position, text ->
            onDesiredCreditLimitSelected(position, text)
        }
        val popupView = pop.setOnDismissListener {
            onDesiredCreditLimitDismissed()
        }
        popupView.popupInfo = popupInfo
        popupView.show()
    }

    private fun showCurrentMaxLoanAmountDialog() {
        val options = currentMaxLoanAmountOptions.map { it.name }
        if (options.isEmpty()) {
            Toast.makeText(this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show()
            return
        }
        val popupInfo = PopupInfo()
        popupInfo.c = null
        popupInfo.e = false
        popupInfo.a = false
        popupInfo.b = false
        popupInfo.d = false
        val pop = BottomListDataPop(this, getString(R.string.current_max_loan_amount), options)
        pop.setItemSelectListener { position, text ->
            onCurrentMaxLoanAmountSelected(position, text)
        }
        val popupView = pop.setOnDismissListener {
            onCurrentMaxLoanAmountDismissed()
        }
        popupView.popupInfo = popupInfo
        popupView.show()
    }

    private fun showDesiredLoanTermDialog() {
        val options = desiredLoanTermOptions.map { it.name }
        if (options.isEmpty()) {
            Toast.makeText(this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show()
            return
        }
        val popupInfo = PopupInfo()
        popupInfo.c = null
        popupInfo.e = false
        popupInfo.a = false
        popupInfo.b = false
        popupInfo.d = false
        val pop = BottomListDataPop(this, getString(R.string.desired_loan_term), options)
        pop.setItemSelectListener { position, text ->
            onDesiredLoanTermSelected(position, text)
        }
        val popupView = pop.setOnDismissListener {
            onDesiredLoanTermDismissed()
        }
        popupView.popupInfo = popupInfo
        popupView.show()
    }

    /**
     * Runs on every dismissal, whether or not an item was picked, so the field's active state is
     * always cleared once the pop closes.
     */
    private fun onCurrentInternetLoansDismissed() {
        binding.etCurrentInternetLoans.setActive(false)
    }

    private fun onHasBorrowedDismissed() {
        binding.etHasBorrowedFromInternet.setActive(false)
    }

    private fun onDesiredCreditLimitDismissed() {
        binding.etDesiredCreditLimit.setActive(false)
    }

    private fun onCurrentMaxLoanAmountDismissed() {
        binding.etCurrentMaxLoanAmount.setActive(false)
    }

    private fun onDesiredLoanTermDismissed() {
        binding.etDesiredLoanTerm.setActive(false)
    }

    /**
     * position is not used. Only the chosen text is logged, shown and stored.
     */
    private fun onCurrentInternetLoansSelected(position: Int, value: String?) {
        EventTracker.trackEvent(this, Constants.EVENT_CURRENT_INTERNET_LOANS, Action.SELECT, null, value, 20)
        binding.etCurrentInternetLoans.setText(value)
        // value is asserted non-null before it reaches the view model. A null from the pop would
        // throw here, after the field text was already set.
        viewModel.updateCurrentInternetLoans(value!!)
    }

    private fun onHasBorrowedSelected(position: Int, value: String?) {
        EventTracker.trackEvent(this, Constants.EVENT_HAS_BORROWED, Action.SELECT, null, value, 20)
        binding.etHasBorrowedFromInternet.setText(value)
        viewModel.updateHasBorrowedFromInternet(value!!)
    }

    private fun onDesiredCreditLimitSelected(position: Int, value: String?) {
        EventTracker.trackEvent(this, Constants.EVENT_DESIRED_CREDIT_LIMIT, Action.SELECT, null, value, 20)
        binding.etDesiredCreditLimit.setText(value)
        viewModel.updateDesiredCreditLimit(value!!)
    }

    private fun onCurrentMaxLoanAmountSelected(position: Int, value: String?) {
        EventTracker.trackEvent(this, Constants.EVENT_CURRENT_MAX_LOAN_AMOUNT, Action.SELECT, null, value, 20)
        binding.etCurrentMaxLoanAmount.setText(value)
        viewModel.updateCurrentMaxLoanAmount(value!!)
    }

    private fun onDesiredLoanTermSelected(position: Int, value: String?) {
        EventTracker.trackEvent(this, Constants.EVENT_DESIRED_LOAN_TERM, Action.SELECT, null, value, 20)
        binding.etDesiredLoanTerm.setText(value)
        // The term is passed on without the assertion, so this update accepts a null value.
        viewModel.updateDesiredLoanTerm(value)
    }

    /**
     * 提交按钮点击
     */
    private fun onSubmitClicked() {
        // The click is logged before validation, so attempts that fail the check are counted too.
        EventTracker.trackClick(this, Constants.EVENT_SUBMIT_RESEARCH, null, 14)
        // Stops at the first blank required field, in the same order as the fields on screen, and
        // shows a toast for it.
        if (!checkResearchInput()) return

        val currentInternetLoans = binding.etCurrentInternetLoans.text
        val hasBorrowed = binding.etHasBorrowedFromInternet.text
        val desiredCreditLimit = binding.etDesiredCreditLimit.text
        val currentMaxLoanAmount = binding.etCurrentMaxLoanAmount.text
        // A GONE term field sends null rather than its text, so a hidden question leaves no stale
        // answer in the submission.
        val desiredLoanTerm = if (binding.etDesiredLoanTerm.visibility != View.GONE) binding.etDesiredLoanTerm.text else null

        // 提交用户的问卷答案
        viewModel.submitResearch(
            currentInternetLoans,
            hasBorrowed,
            desiredCreditLimit,
            currentMaxLoanAmount,
            desiredLoanTerm
        )
    }

    /**
     * Reached from the title bar's right icon. The view model answers with a NavigateToFeedback
     * effect.
     */
    private fun onFeedbackClicked() {
        EventTracker.trackClick(this, Constants.EVENT_FEEDBACK, null, 14)
        viewModel.toFeedback()
    }

    /**
     * The first failing field decides the toast text, which is built from that field's title
     * string resource. Example: a blank max-amount field with every earlier field filled shows the
     * toast for current_max_loan_amount.
     */
    private fun checkResearchInput(): Boolean {
        if (binding.etCurrentInternetLoans.text.isBlank()) {
            Toast.makeText(this, "Please select ${getString(R.string.current_internet_loans)}", Toast.LENGTH_SHORT).show()
            return false
        }
        if (binding.etHasBorrowedFromInternet.text.isBlank()) {
            Toast.makeText(this, "Please select ${getString(R.string.has_borrowed_from_internet)}", Toast.LENGTH_SHORT).show()
            return false
        }
        if (binding.etDesiredCreditLimit.text.isBlank()) {
            Toast.makeText(this, "Please select ${getString(R.string.desired_credit_limit)}", Toast.LENGTH_SHORT).show()
            return false
        }
        if (binding.etCurrentMaxLoanAmount.text.isBlank()) {
            Toast.makeText(this, "Please select ${getString(R.string.current_max_loan_amount)}", Toast.LENGTH_SHORT).show()
            return false
        }
        // Same visibility rule as isFormValid, so the button state and this check agree on whether
        // a term is required.
        if (binding.etDesiredLoanTerm.isVisible && binding.etDesiredLoanTerm.text.isBlank()) {
            Toast.makeText(this, "Please select ${getString(R.string.desired_loan_term)}", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    /**
     * Skips writing to the view when validity has not changed since the last call.
     */
    private fun updateSubmitButtonState() {
        val isValid = isFormValid()
        if (lastSubmitButtonEnabled != isValid) {
            binding.nextBtn.isEnabled = isValid
            lastSubmitButtonEnabled = isValid
        }
    }

    companion object {
        /**
         * Writes the step index and total under PersonalInformationActivity's extra keys, the same
         * keys initIndexBar reads back.
         */
        fun start(context: Context, index: Int, total: Int) {
            context.startActivity(Intent(context, ResearchActivity::class.java).apply {
                putExtra(PersonalInformationActivity.EXTRA_INDEX, index)
                putExtra(PersonalInformationActivity.EXTRA_TOTAL, total)
            })
        }

        // The Research*.java dispatchers call these: each does the work of the listener that the
        // screen sets on the same view or pop.
        @JvmStatic
        fun onCurrentInternetLoansFieldClick(activity: ResearchActivity, editText: SmartEditText): Any = activity.onCurrentInternetLoansClicked()

        /**
         * Each wrapper forwards to the private handler of the same field and ignores the view
         * argument.
         */
        @JvmStatic
        fun onHasBorrowedFieldClick(activity: ResearchActivity, editText: SmartEditText): Any = activity.onHasBorrowedClicked()

        @JvmStatic
        fun onDesiredCreditLimitFieldClick(activity: ResearchActivity, editText: SmartEditText): Any = activity.onDesiredCreditLimitClicked()

        @JvmStatic
        fun onCurrentMaxLoanAmountFieldClick(activity: ResearchActivity, editText: SmartEditText): Any = activity.onCurrentMaxLoanAmountClicked()

        @JvmStatic
        fun onDesiredLoanTermFieldClick(activity: ResearchActivity, editText: SmartEditText): Any = activity.onDesiredLoanTermClicked()

        @JvmStatic
        fun onSubmitButtonClick(activity: ResearchActivity, view: View): Any = activity.onSubmitClicked()

        /**
         * These take a non-null String, so calling them cannot trip the non-null assertion in the
         * private selection handlers.
         */
        @JvmStatic
        fun onCurrentInternetLoansSelected(activity: ResearchActivity, index: Int, text: String) =
            activity.onCurrentInternetLoansSelected(index, text)

        @JvmStatic
        fun onHasBorrowedSelected(activity: ResearchActivity, index: Int, text: String) =
            activity.onHasBorrowedSelected(index, text)

        @JvmStatic
        fun onDesiredCreditLimitSelected(activity: ResearchActivity, index: Int, text: String) =
            activity.onDesiredCreditLimitSelected(index, text)

        @JvmStatic
        fun onCurrentMaxLoanAmountSelected(activity: ResearchActivity, index: Int, text: String) =
            activity.onCurrentMaxLoanAmountSelected(index, text)

        @JvmStatic
        fun onDesiredLoanTermSelected(activity: ResearchActivity, index: Int, text: String) =
            activity.onDesiredLoanTermSelected(index, text)

        /**
         * Each one only clears the matching field's active state, just as that pop's dismiss
         * listener does.
         */
        @JvmStatic
        fun onCurrentInternetLoansDismissed(activity: ResearchActivity): Any = activity.onCurrentInternetLoansDismissed()

        @JvmStatic
        fun onHasBorrowedDismissed(activity: ResearchActivity): Any = activity.onHasBorrowedDismissed()

        @JvmStatic
        fun onDesiredCreditLimitDismissed(activity: ResearchActivity): Any = activity.onDesiredCreditLimitDismissed()

        @JvmStatic
        fun onCurrentMaxLoanAmountDismissed(activity: ResearchActivity): Any = activity.onCurrentMaxLoanAmountDismissed()

        @JvmStatic
        fun onDesiredLoanTermDismissed(activity: ResearchActivity): Any = activity.onDesiredLoanTermDismissed()

        /**
         * Starts the same path as the title-bar icon: the click is logged, then the view model is
         * asked to go to feedback.
         */
        @JvmStatic
        fun onFeedbackClicked(activity: ResearchActivity): Any = activity.onFeedbackClicked()

        /**
         * Runs the current setTopPadding lambda, which installs the root's insets listener.
         */
        @JvmStatic
        fun applyTopPadding(activity: ResearchActivity): Any = activity.setTopPadding()

        // The root's insets listener (WindowInsetsRouter) and the screen's lazy option lists (IndexedValueSupplier
        // and the screen's own lazies). The option lists are not @JvmStatic: only Kotlin calls them.

        /** The root takes the side system bars and, at the bottom, the larger of the system bars and the keyboard. */
        @JvmStatic
        fun applyKeyboardAwareInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat =
            padSidesAboveKeyboard(view, insets)

        /**
         * Filters the shared systemcode list down to the items whose type matches this field's
         * key. A null anywhere in the chain gives an empty list.
         */
        fun loadCurrentInternetLoansOptions(): List<InitDataBean.ItemDataBean> =
            UserSession.initData?.codeList?.systemcode?.filter { it.type == StringDecoder.decode("", "") } ?: emptyList()

        /**
         * Same filter with the borrowed-elsewhere key. Each field gets its own list only because
         * the type it compares against is different.
         */
        fun loadHasBorrowedOptions(): List<InitDataBean.ItemDataBean> =
            UserSession.initData?.codeList?.systemcode?.filter { it.type == StringDecoder.decode("", "") } ?: emptyList()

        /**
         * Desired credit limit options, filtered out of the same systemcode list in the same way.
         */
        fun loadDesiredCreditLimitOptions(): List<InitDataBean.ItemDataBean> =
            UserSession.initData?.codeList?.systemcode?.filter { it.type == StringDecoder.decode("", "") } ?: emptyList()

        /**
         * Current maximum loan amount options, filtered with their own type key.
         */
        fun loadCurrentMaxLoanAmountOptions(): List<InitDataBean.ItemDataBean> =
            UserSession.initData?.codeList?.systemcode?.filter { it.type == StringDecoder.decode("", "") } ?: emptyList()

        /**
         * Loan term options, filtered with their own type key. This list is only shown while the
         * term question is visible.
         */
        fun loadDesiredLoanTermOptions(): List<InitDataBean.ItemDataBean> =
            UserSession.initData?.codeList?.systemcode?.filter { it.type == StringDecoder.decode("", "") } ?: emptyList()
    }
}
