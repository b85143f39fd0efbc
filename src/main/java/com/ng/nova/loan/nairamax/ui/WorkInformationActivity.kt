/*
 * Collects the applicant's work details: employment status, monthly salary, company name, work
 * address, address detail and working-since date. Typing and picker selections are pushed into
 * WorkInformationViewModel through its update methods, and each new WorkState comes back through
 * render, which syncs the fields, shows or hides the work-specific fields for the chosen status,
 * and refreshes the next button. Each picker is a popup (bottom list, address, date) whose dismiss
 * listener collapses the field that opened it. Submitting reads the field texts, converts the
 * address and date into server form and calls submitWorkInfo; navigation then arrives as a
 * WorkEffect handled in handleEffect. The companion's static functions forward to the private
 * handlers so code outside the class can reach them.
 */
package com.ng.nova.loan.nairamax.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import binding.WorkInformationBinding
import app.util.StringDecoder
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.CommonUtils
import com.lxj.xpopup.core.PopupInfo
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.AreaInfoBean
import com.ng.nova.loan.nairamax.bean.InitDataBean
import com.ng.nova.loan.nairamax.report.Action
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.UserSession
import com.ng.nova.loan.nairamax.viewmodel.WorkInformationViewModel
import com.ng.nova.loan.nairamax.widget.AddressSelectPop
import com.ng.nova.loan.nairamax.widget.BottomListDataPop
import com.ng.nova.loan.nairamax.widget.DataSelectPop
import com.ng.nova.loan.nairamax.widget.SmartEditText
import com.ng.nova.loan.nairamax.widget.TitleBar
import app.constants.Constants
import util.ViewUtils
import format.AmountFormatter
import tracking.EventTracker
import java.util.Calendar

class WorkInformationActivity : BaseActivity<WorkInformationBinding, WorkInformationViewModel.WorkState, UiEffect, WorkInformationViewModel>() {

    /**
     * Last enabled state written to the next button; null until the first updateSubmitButtonState
     * call, so that first call always writes.
     */
    private var lastSubmitButtonEnabled: Boolean? = null

    /**
     * Built on first access only, from UserSession.initData as it is at that moment; init data
     * that changes later is not seen by the employment status list.
     */
    val employmentStatusOptions: List<InitDataBean.ItemDataBean> by lazy { createEmploymentStatusOptions() }

    override val currentPage: Page
        get() = Page.WORK

    /**
     * The lambda only installs the root's insets listener; it has effect whenever the base class
     * invokes it.
     */
    override var setTopPadding: (() -> Unit)? = {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::padSidesAboveKeyboard)
    }

    override fun inflateBinding(inflater: LayoutInflater): WorkInformationBinding {
        val rootView = inflater.inflate(R.layout.activity_work_information, null, false)
        // id is reassigned before every lookup, so when a lookup returns null and return@run
        // leaves the block, id still holds the id of the missing view for the exception below.
        var id = R.id.address_detail_title
        run {
            val addressDetailTitle = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.address_title
            val addressTitle = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.company_title
            val companyTitle = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.current_step
            val currentStep = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.et_address
            val etAddress = ViewBindings.findChildViewById<SmartEditText>(rootView, id) ?: return@run
            id = R.id.et_address_detail
            val etAddressDetail = ViewBindings.findChildViewById<SmartEditText>(rootView, id) ?: return@run
            id = R.id.et_company_name
            val etCompanyName = ViewBindings.findChildViewById<SmartEditText>(rootView, id) ?: return@run
            id = R.id.et_employment_status
            val etEmploymentStatus = ViewBindings.findChildViewById<SmartEditText>(rootView, id) ?: return@run
            id = R.id.et_monthly_salary
            val etMonthlySalary = ViewBindings.findChildViewById<SmartEditText>(rootView, id) ?: return@run
            id = R.id.et_work_time
            val etWorkTime = ViewBindings.findChildViewById<SmartEditText>(rootView, id) ?: return@run
            id = R.id.info_hint
            // info_hint, info_title_tv and scroll_view are only checked for presence; their views
            // are not passed into the binding.
            ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.info_title_tv
            ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.next_btn
            val nextBtn = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.scroll_view
            ViewBindings.findChildViewById<NestedScrollView>(rootView, id) ?: return@run
            id = R.id.title_bar
            val titleBar = ViewBindings.findChildViewById<TitleBar>(rootView, id) ?: return@run
            id = R.id.total_step
            val totalStep = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.work_time_title
            val workTimeTitle = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            // Reached only when every lookup succeeded; this return leaves inflateBinding itself
            // from inside run, so the throw below is skipped.
            return WorkInformationBinding(
                rootView as ConstraintLayout,
                addressDetailTitle,
                addressTitle,
                companyTitle,
                currentStep,
                etAddress,
                etAddressDetail,
                etCompanyName,
                etEmploymentStatus,
                etMonthlySalary,
                etWorkTime,
                nextBtn,
                titleBar,
                totalStep,
                workTimeTitle
            )
        }
        // Reached only after a failed lookup; the exception message ends with the resource name of
        // the view that could not be found.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    override fun initView() {
        super.initView()

        // Page enter is tracked here and page leave in onDestroy, so the two events bracket the
        // activity's life.
        EventTracker.trackPageEnter(this, Constants.WORK_INFO_PAGE, null)

        initIndexBar()
        binding.titleBar.setOnRightIconClickListener { onFeedbackClick() }
        binding.titleBar.applyStatusBarInset()
        binding.etEmploymentStatus.setOnSmartClick { onEmploymentStatusClick() }

        binding.etMonthlySalary.setOnTextChanged { _, t -> onMonthlySalaryChanged(t) }
        binding.etMonthlySalary.bindTracking(currentPage, Constants.WORK_MONTHLY_SALARY)
        binding.etMonthlySalary.setOnTrackingReport { msg, act, pg, yt -> onSalaryTracking(msg, act, pg, yt) }

        // 公司名称：输入时更新状态
        binding.etCompanyName.setOnTextChanged { _, t -> onCompanyNameChanged(t) }
        binding.etCompanyName.bindTracking(currentPage, Constants.WORK_COMPANY_NAME)
        binding.etCompanyName.setOnTrackingReport { msg, act, pg, yt -> onCompanyTracking(msg, act, pg, yt) }

        // 详细地址：输入时更新状态
        binding.etAddressDetail.setOnTextChanged { _, t -> onAddressDetailChanged(t) }
        binding.etAddressDetail.bindTracking(currentPage, Constants.WORK_ADDRESS_DETAIL)
        binding.etAddressDetail.setOnTrackingReport { msg, act, pg, yt -> onAddressDetailTracking(msg, act, pg, yt) }


        // The two picker fields open popups on click instead of taking typed text.
        binding.etAddress.setOnSmartClick { onAddressClick(it) }
        binding.etWorkTime.setOnSmartClick { onWorkTimeClick(it) }
        CommonUtils.t(binding.nextBtn) { onSubmitClick(it) }
        // Registered on this window and removed in onDestroy with the same window.
        ViewUtils.registerSoftInputChangedListener(window) { height -> onSoftInputChanged(height) }
        // A null processBean or a null or blank processFlag skips the user-info request, leaving
        // the form to be filled from scratch.
        if (!UserSession.processBean?.processFlag.isNullOrBlank()) {
            // 已有流程标记时，请求用户信息
            viewModel.getUserInfo()
        }
        // Sets the button's first enabled state from the fields as they stand now, before any
        // state has been rendered.
        updateSubmitButtonState()
    }

    override fun onDestroy() {
        ViewUtils.unregisterSoftInputChangedListener(window)
        EventTracker.trackPageLeave(this, Constants.WORK_INFO_PAGE, null)
        super.onDestroy()
    }

    override fun render(state: WorkInformationViewModel.WorkState) {
        val b = binding
        val etEmploymentStatus = b.etEmploymentStatus
        val etMonthlySalary = b.etMonthlySalary
        val etWorkTime = b.etWorkTime
        val etCompanyName = b.etCompanyName
        val etAddress = b.etAddress
        val etAddressDetail = b.etAddressDetail
        // Each field is written only when its text differs from the state, so a field already
        // matching the state is left untouched.
        if (etEmploymentStatus.text != state.employmentStatus) {
            binding.etEmploymentStatus.text = state.employmentStatus
        }
        if (etMonthlySalary.text != state.monthlySalary) {
            etMonthlySalary.text = state.monthlySalary
        }
        if (etCompanyName.text != state.companyName) {
            etCompanyName.text = state.companyName
        }
        if (etAddress.text != state.workAddress) {
            etAddress.text = state.workAddress
        }
        if (etAddressDetail.text != state.workAddressDetail) {
            etAddressDetail.text = state.workAddressDetail
        }
        // State keeps the work time in server date form; it is converted to display form first so
        // the comparison is between display strings.
        val formattedWorkTime = AmountFormatter.serverToDisplayDate(state.workTime)
        if (etWorkTime.text != formattedWorkTime) {
            etWorkTime.text = formattedWorkTime
        }
        // One flag drives all the work-specific fields and their titles together; when it is false
        // only employment status and salary stay visible.
        val showWork = state.employmentStatus.getShowWork()
        val workVisibility = if (showWork) View.VISIBLE else View.GONE
        etCompanyName.visibility = workVisibility
        b.companyTitle.visibility = workVisibility
        b.addressTitle.visibility = workVisibility
        b.workTimeTitle.visibility = workVisibility
        b.addressDetailTitle.visibility = workVisibility
        etAddress.visibility = workVisibility
        etAddressDetail.visibility = workVisibility
        etWorkTime.visibility = workVisibility
        // Runs after the visibility changes because isWorkFormValid uses visibility to decide
        // which fields are required.
        updateSubmitButtonState()
    }

    override fun handleEffect(effect: UiEffect) {
        // Any effect other than these two matches no branch and is ignored.
        when (effect) {
            is WorkInformationViewModel.WorkEffect.NavigateByNextPage -> {
                // 使用工具类进行页面导航
                NextPageNavigationHelper.startByNextPage(this, effect.nextPage, effect.idList)
                finish() // 导航完成后关闭当前页面
            }

            is WorkInformationViewModel.WorkEffect.NavigateToFeedback -> {
                // 导航到反馈页面
                FeedbackListActivity.start(this)
            }
        }
    }

    /**
     * True unless the status equals one of the two excluded values; onSubmitClick and render both
     * use it so hidden and submitted fields stay consistent.
     */
    private fun String.getShowWork(): Boolean {
        return this !in listOf(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
        )
    }

    private fun initIndexBar() {
        // -1 marks a missing extra; start always supplies both, and a missing one leaves the
        // layout's own text in place.
        val currentIndex = intent.getIntExtra(PersonalInformationActivity.EXTRA_INDEX, -1)
        val totalIndex = intent.getIntExtra(PersonalInformationActivity.EXTRA_TOTAL, -1)
        if (currentIndex > -1) {
            binding.currentStep.text = "$currentIndex"
        }
        if (totalIndex > -1) {
            binding.totalStep.text = "/$totalIndex"
        }
    }

    /**
     * Fields hidden by render are not required. For example, with a status that getShowWork
     * rejects, only status and salary need text and the button enables as soon as both are
     * non-blank.
     */
    private fun isWorkFormValid(): Boolean {
        if (binding.etEmploymentStatus.text.isBlank()) return false
        if (binding.etMonthlySalary.text.isBlank()) return false
        if (binding.etCompanyName.visibility == View.VISIBLE && binding.etCompanyName.text.isBlank()) return false
        if (binding.etAddress.visibility == View.VISIBLE && binding.etAddress.text.isBlank()) return false
        if (binding.etAddressDetail.visibility == View.VISIBLE && binding.etAddressDetail.text.isBlank()) return false
        if (binding.etWorkTime.visibility == View.VISIBLE && binding.etWorkTime.text.isBlank()) return false
        return true
    }

    /**
     * render calls this on every state, so the cached value avoids rewriting isEnabled when
     * nothing changed.
     */
    private fun updateSubmitButtonState() {
        val enabled = this.isWorkFormValid()
        if (lastSubmitButtonEnabled != enabled) {
            binding.nextBtn.isEnabled = enabled
            lastSubmitButtonEnabled = enabled
        }
    }

    private fun onEmploymentStatusClick() {
        EventTracker.trackClick(this, Constants.WORK_EMPLOYMENT_STATUS)
        showEmploymentStatusDialog()
    }

    private fun showEmploymentStatusDialog() {
        val options = employmentStatusOptions
        // The popup shows only the option names, and selection hands back a name rather than an
        // option object.
        val texts = options.map { it.name }
        val popupInfo = PopupInfo()
        popupInfo.c = null
        popupInfo.e = false
        popupInfo.a = false
        popupInfo.b = false
        popupInfo.d = false
        val title = resources.getString(R.string.employment_status)
        val pop = BottomListDataPop(this, title, texts)
        // The listener also receives the item index, which is ignored; only the chosen text is
        // stored.
        pop.setItemSelectListener { _, text ->
            onEmploymentStatusSelected(text)
        }
        // setOnDismissListener returns the popup view, which then gets the popupInfo before being
        // shown.
        val popupView = pop.setOnDismissListener { onEmploymentStatusDismiss() }
        popupView.popupInfo = popupInfo
        popupView.show()
    }

    private fun onEmploymentStatusDismiss() {
        // Collapses the field when the popup closes, whether or not an item was picked.
        binding.etEmploymentStatus.setExpanded(false)
    }

    private fun onEmploymentStatusSelected(text: String) {
        EventTracker.trackEvent(this, Constants.WORK_EMPLOYMENT_STATUS, Action.SELECT, null, text)
        // The field is set at once as well as in the view model, so the next render finds the text
        // already equal and leaves it.
        binding.etEmploymentStatus.text = text
        viewModel.updateEmploymentStatus(text!!)
    }

    private fun onMonthlySalaryChanged(text: String) {
        viewModel.updateMonthlySalary(text)
    }
    /** 事件上报 */
    private fun onSalaryTracking(msg: String?, action: Action, page: Page?, yt: String?) {
        // A null message code is reported as an empty string.
        EventTracker.trackEvent(this, msg.orEmpty(), action, page, yt)
    }

    // 公司名称：输入时更新状态
    private fun onCompanyNameChanged(text: String) {
        viewModel.updateCompanyName(text)
    }

    private fun onCompanyTracking(msg: String?, action: Action, page: Page?, yt: String?) {
        EventTracker.trackEvent(this, msg.orEmpty(), action, page, yt)
    }

    // 详细地址：输入时更新状态
    private fun onAddressDetailChanged(text: String) {
        viewModel.updateWorkAddressDetail(text)
    }

    private fun onAddressDetailTracking(msg: String?, action: Action, page: Page?, yt: String?) {
        EventTracker.trackEvent(this, msg.orEmpty(), action, page, yt)
    }

    private fun onAddressClick(text: SmartEditText) {
        EventTracker.trackClick(this, Constants.WORK_ADDRESS)
        // Opening the picker is tracked as a click; the chosen area is tracked separately in
        // onAddressSelected.
        showAddressSelectDialog()
    }

    private fun showAddressSelectDialog() {
        val popupInfo = PopupInfo()
        popupInfo.c = null
        popupInfo.e = false
        popupInfo.a = false
        popupInfo.b = false
        popupInfo.d = false
        // The picker is given the current page so it can report on this screen.
        val pop = AddressSelectPop(this, StringDecoder.decode("", ""), currentPage, StringDecoder.decode("", ""))
        pop.onAreaSelected = { t, u ->
            onAddressSelected(t, u)
        }
        val popupView = pop.setOnDismissListener { onAddressDismiss() }
        popupView.popupInfo = popupInfo
        popupView.show()
    }

    private fun onAddressDismiss() {
        // Collapses the address field when the picker closes, whether or not an area was picked.
        binding.etAddress.setExpanded(false)
    }

    private fun onAddressSelected(province: AreaInfoBean, city: AreaInfoBean) {
        // Stored as "province/city", e.g. provinces and cities named A and B give "A/B";
        // onSubmitClick later splits the field text back into two parts.
        val value = "${province.areaName}/${city.areaName}"
        // The address field itself is not set here; it changes once the updated state reaches
        // render.
        viewModel.updateWorkAddress(value)
        EventTracker.trackEvent(this, Constants.WORK_ADDRESS, Action.SELECT, null, value)
    }

    private fun onWorkTimeClick(text: SmartEditText) {
        EventTracker.trackClick(this, Constants.WORK_TIME)
        showResidenceDateDialog()
    }

    private fun showResidenceDateDialog() {
        val calendar = Calendar.getInstance()
        // Preselects the date the field already shows; a blank field leaves the calendar at the
        // current date.
        val raw = binding.etWorkTime.text
        if (!raw.isBlank()) {
            val parts = raw.split(StringDecoder.decode("", ""))
            if (parts.size == 3) {
                // Parts are read as day, month, year; Calendar months start at zero, so "15",
                // "03", "2020" becomes year 2020, month index 2, day 15.
                calendar.set(parts[2].toInt(), parts[1].toInt() - 1, parts[0].toInt())
            }
        }
        val popupInfo = PopupInfo()
        popupInfo.b = true
        popupInfo.c = null
        popupInfo.d = true
        popupInfo.e = false
        popupInfo.a = false
        val popupView = DataSelectPop(
            this,
            StringDecoder.decode("", ""),
            calendar, currentPage
        ) { y, m, d ->
            onResidenceDateSelected(y, m, d)
        }.setOnDismissListener { onResidenceDateDismiss() }
        popupView.popupInfo = popupInfo
        popupView.show()
    }

    private fun onResidenceDateDismiss() {
        // Collapses the working-since field when the date popup closes, whether or not a date was
        // picked.
        binding.etWorkTime.setExpanded(false)
    }

    private fun onResidenceDateSelected(year: Int, month: Int, day: Int) {
        // The display form is only used for tracking; the view model gets the server form, which
        // render converts back for display.
        val employmentTime = AmountFormatter.formatDisplayDate(year, month, day)
        EventTracker.trackEvent(this, Constants.WORK_TIME, Action.SELECT, null, employmentTime)
        viewModel.updateWorkTime(AmountFormatter.formatServerDate(year, month, day))
    }

    private fun onSubmitClick(view: View) {
        EventTracker.trackClick(this, Constants.WORK_NEXT)
        // Values are read from the views, not from the view model state, so they are whatever
        // render and typing last left there.
        val employmentStatus = binding.etEmploymentStatus.text
        val showWork = employmentStatus.getShowWork()
        val monthlySalary = binding.etMonthlySalary.text
        // Fields hidden for the current status are sent as null, even if they still hold old text.
        val companyName = if (showWork) binding.etCompanyName.text else null
        val workAddressDetail = if (showWork) binding.etAddressDetail.text else null
        val workTime = if (showWork) binding.etWorkTime.text else null
        // Splits the "province/city" text built by onAddressSelected; hidden work fields give an
        // empty list.
        val workAddressParts: List<String> = if (showWork) binding.etAddress.text.split(StringDecoder.decode("", "")) else emptyList()
        var workProvince: String? = null
        var workCity: String? = null
        // Only a split into exactly two parts yields province and city; any other count sends both
        // as null.
        if (workAddressParts.size == 2) {
            workProvince = workAddressParts[0]
            workCity = workAddressParts[1]
        }
        // A null work time stays null; otherwise it goes from display form back to server form
        // before submitting.
        viewModel.submitWorkInfo(employmentStatus, monthlySalary, companyName, workProvince, workCity, workAddressDetail, workTime?.let { AmountFormatter.displayToServerDate(it) })
    }

    private fun onFeedbackClick() {
        EventTracker.trackClick(this, Constants.FEEDBACK)
        // Navigation happens later, when the view model emits NavigateToFeedback and handleEffect
        // starts the feedback list.
        viewModel.toFeedback()
    }


    private fun onSoftInputChanged(height: Int) {
        // A reported height of zero clears focus from the focused view, so no field stays focused
        // once that happens.
        if (height == 0) {
            currentFocus?.clearFocus()
        }
    }

    companion object {
        /**
         * The two extras are the ones initView reads through initIndexBar to fill the step
         * counter.
         */
        fun start(context: Context, currentIndex: Int, totalIndex: Int) {
            val intent = Intent(context, WorkInformationActivity::class.java)
            intent.putExtra(PersonalInformationActivity.EXTRA_INDEX, currentIndex)
            intent.putExtra(PersonalInformationActivity.EXTRA_TOTAL, totalIndex)
            context.startActivity(intent)
        }

        // The WorkInfo*.java, WorkInformation*.java and DatePickedFunction.java dispatchers call
        // these: each does the work of the listener that initView sets on the same view or pop.
        @JvmStatic
        fun onWorkStartDateSelected(activity: WorkInformationActivity, year: Int, month: Int, day: Int): Any =
            activity.onResidenceDateSelected(year, month, day)

        /** The monthly salary. */
        @JvmStatic
        fun onMonthlySalaryInput(activity: WorkInformationActivity, editText: SmartEditText, text: String): Any =
            activity.onMonthlySalaryChanged(text)

        /** The company name. */
        @JvmStatic
        fun onCompanyNameInput(activity: WorkInformationActivity, editText: SmartEditText, text: String): Any =
            activity.onCompanyNameChanged(text)

        /** The work address detail. */
        @JvmStatic
        fun onAddressDetailInput(activity: WorkInformationActivity, editText: SmartEditText, text: String): Any =
            activity.onAddressDetailChanged(text)

        /**
         * Forwards the province and city pair, so the result is the same as a selection in the
         * address picker.
         */
        @JvmStatic
        fun onAreaSelected(activity: WorkInformationActivity, state: AreaInfoBean, city: AreaInfoBean): Any =
            activity.onAddressSelected(state, city)

        /** The employment status field. */
        @JvmStatic
        fun onEmploymentStatusFieldClick(activity: WorkInformationActivity, editText: SmartEditText): Any =
            activity.onEmploymentStatusClick()

        /** The work address field. */
        @JvmStatic
        fun onWorkAddressClick(activity: WorkInformationActivity, editText: SmartEditText): Any =
            activity.onAddressClick(editText)

        /** The working-since field. */
        @JvmStatic
        fun onWorkSinceClick(activity: WorkInformationActivity, editText: SmartEditText): Any =
            activity.onWorkTimeClick(editText)

        /**
         * Runs the same submit path as tapping the next button.
         */
        @JvmStatic
        fun onSubmitClick(activity: WorkInformationActivity, view: View): Any = activity.onSubmitClick(view)

        /**
         * Same zero-height rule as onSoftInputChanged on the instance.
         */
        @JvmStatic
        fun onSoftInputChanged(activity: WorkInformationActivity, height: Int) = activity.onSoftInputChanged(height)

        /**
         * The index is ignored; only the text reaches the field and the view model.
         */
        @JvmStatic
        fun onEmploymentStatusSelected(activity: WorkInformationActivity, index: Int, text: String) =
            activity.onEmploymentStatusSelected(text)

        /**
         * Forwards with the page given by the caller rather than currentPage.
         */
        @JvmStatic
        fun reportAddressDetailTrack(activity: WorkInformationActivity, code: String, action: Action, page: Page, content: String?): Unit? =
            activity.onAddressDetailTracking(code, action, page, content)

        /**
         * Forwards with the page given by the caller rather than currentPage.
         */
        @JvmStatic
        fun reportCompanyNameTrack(activity: WorkInformationActivity, code: String, action: Action, page: Page, content: String?): Unit? =
            activity.onCompanyTracking(code, action, page, content)

        /** The form asks no company phone: its third tracked field is the monthly salary. */
        @JvmStatic
        fun reportCompanyPhoneTrack(activity: WorkInformationActivity, code: String, action: Action, page: Page, content: String?): Unit? =
            activity.onSalaryTracking(code, action, page, content)

        /**
         * Only collapses the employment status field; nothing is selected.
         */
        @JvmStatic
        fun onEmploymentStatusDismiss(activity: WorkInformationActivity): Any = activity.onEmploymentStatusDismiss()

        // The form has no industry, income or pay day list: these open its employment status list, its
        // address picker and its working-since date, as the work-years dialog does.
        @JvmStatic
        fun createIndustryDialog(activity: WorkInformationActivity): Any = activity.showEmploymentStatusDialog()

        /**
         * Opens the address picker, the same popup as tapping the address field.
         */
        @JvmStatic
        fun createIncomeDialog(activity: WorkInformationActivity): Any = activity.showAddressSelectDialog()

        /**
         * Opens the same date popup as createWorkYearsDialog, preselected from the working-since
         * field.
         */
        @JvmStatic
        fun createPayDayDialog(activity: WorkInformationActivity): Any = activity.showResidenceDateDialog()

        /**
         * Opens the working-since date popup, the same as tapping the work time field.
         */
        @JvmStatic
        fun createWorkYearsDialog(activity: WorkInformationActivity): Any = activity.showResidenceDateDialog()

        // The root's insets listener (WindowInsetsRouter) and the screen's lazy option list (IndexedValueSupplier)

        /** The root takes the side system bars and, at the bottom, the larger of the system bars and the keyboard. */
        @JvmStatic
        fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat =
            padSidesAboveKeyboard(view, insets)

        /** The employment statuses of the init data (the screen's employmentStatusOptions). */
        @JvmStatic
        fun createEmploymentStatusOptions(): List<InitDataBean.ItemDataBean> {
            // A null init data, code list or systemcode list at any step yields an empty list, so
            // the status popup then shows no items.
            val systemcodeList = UserSession.initData?.codeList?.systemcode
            return if (systemcodeList != null) {
                // Keeps only entries whose type matches the decoded type; their order is kept as
                // given.
                systemcodeList.filter { it.type == StringDecoder.decode("", "") }
            } else {
                emptyList()
            }
        }
    }
}
