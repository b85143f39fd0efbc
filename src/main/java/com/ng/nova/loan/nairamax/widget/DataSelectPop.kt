/*
 * A bottom popup that picks a date with three number pickers for year, month and day, then reports
 * the choice through confirmCallback. The pickers hold zero-based indexes: the year index is an
 * offset from minYear, the month index matches Calendar.MONTH, and the day index is the day minus
 * one. Whenever the year or month changes, updateDays rebuilds the day list for that month and
 * clamps the selected day. onConfirmClick turns the indexes back into a year, a 1-based month and
 * a 1-based day, then dismisses the popup.
 */
package com.ng.nova.loan.nairamax.widget

import android.view.View
import android.widget.TextView
import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.BaseBottomPopupView
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.ui.PersonalInformationActivity
import app.util.StringDecoder
import java.util.Calendar

class DataSelectPop : BaseBottomPopupView {

    private val title: String
    private val initialDate: Calendar
    val page: Page
    private val confirmCallback: (Int, Int, Int) -> Unit

    constructor(activity: BaseActivity<*, *, *, *>, title: String, initialDate: Calendar, page: Page, confirmCallback: (Int, Int, Int) -> Unit) : super(activity) {
        this.title = title
        this.initialDate = initialDate
        this.page = page
        this.confirmCallback = confirmCallback
    }

    /**
     * Callers from PersonalInformationActivity get Page.BASIC as the tracked page.
     */
    constructor(activity: PersonalInformationActivity, title: String, initialDate: Calendar, confirmCallback: (Int, Int, Int) -> Unit) : this(activity, title, initialDate, Page.BASIC, confirmCallback)

    override fun getImplLayoutId(): Int {
        return R.layout.pop_data_select
    }

    override fun getTrackedPage(): Page? {
        return page
    }

    private val monthSelector by lazy { findViewById<NumberPickerView>(R.id.month_np) }
    private val daySelector by lazy { findViewById<NumberPickerView>(R.id.day_np) }
    private val yearSelector by lazy { findViewById<NumberPickerView>(R.id.year_np) }
    private val titleTv by lazy { findViewById<TextView>(R.id.title_tv) }
    private val subTv by lazy { findViewById<TextView>(R.id.sub_tv) }

    /**
     * This is evaluated on first use and is relative to the current year: if the current year is
     * Y, the year list runs from Y-68 to Y-8, which is 61 entries.
     */
    private val maxYear by lazy { Calendar.getInstance().get(Calendar.YEAR) - 8 }
    private val minYear by lazy { maxYear - 60 }
    /**
     * There are twelve entries, one for each Calendar.MONTH index from 0 to 11.
     */
    private val monthNames = arrayOf(
        StringDecoder.decode("", ""), StringDecoder.decode("", ""),
        StringDecoder.decode("", ""), StringDecoder.decode("", ""),
        StringDecoder.decode("", ""), StringDecoder.decode("", ""),
        StringDecoder.decode("", ""), StringDecoder.decode("", ""),
        StringDecoder.decode("", ""), StringDecoder.decode("", ""),
        StringDecoder.decode("", ""), StringDecoder.decode("", "")
    )

    override fun onCreate() {
        super.onCreate()
        titleTv.text = title
        val closeIv: View = findViewById(R.id.close_iv)
        CommonUtils.t(closeIv) { dismiss() }

        // Setup year selector
        yearSelector.apply {
            val years = (minYear..maxYear).map { it.toString() }.toTypedArray()
            displayedValues = years
            minValue = 0
            maxValue = years.size - 1
            // Converts the initial year into an index into years; the initial date is expected to
            // lie within minYear..maxYear.
            value = initialDate.get(Calendar.YEAR) - minYear
            // Inside the apply scope, value is the year picker's own current index, read when the
            // listener fires.
            setOnValueChangedListener { _, _, _ -> onYearChanged(value) }
        }

        // Setup month selector
        monthSelector.apply {
            displayedValues = monthNames
            minValue = 0
            maxValue = 11
            value = initialDate.get(Calendar.MONTH)
            setOnValueChangedListener { _, _, _ -> onMonthChanged() }
        }

        // Initial day setup
        updateDays(initialDate.get(Calendar.YEAR), initialDate.get(Calendar.MONTH))
        daySelector.value = initialDate.get(Calendar.DAY_OF_MONTH) - 1

        CommonUtils.t(subTv) { onConfirmClick(it) }
    }

    private fun onYearChanged(selectedYearIndex: Int) {
        updateDays(minYear + selectedYearIndex, monthSelector.value)
    }

    private fun onMonthChanged() {
        updateDays(minYear + yearSelector.value, monthSelector.value)
    }

    private fun updateDays(year: Int, month: Int) {
        val calendar = Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, 1)
        }
        val maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // Keeps the chosen day valid in shorter months: index 30 (the 31st) becomes 27 when
        // switching to a 28-day February, and 28 in a leap year's February.
        val currentDay = daySelector.value.coerceAtMost(maxDays - 1)

        daySelector.apply {
            val days = (1..maxDays).map { " $it " }.toTypedArray()
            val newMaxValue = days.size - 1
            // The displayed values must always cover the range: grow the values first, shrink the range first
            if (newMaxValue - minValue + 1 > maxValue - minValue + 1) {
                displayedValues = days
                maxValue = newMaxValue
            } else {
                maxValue = newMaxValue
                displayedValues = days
            }
            value = currentDay
        }
    }

    private fun onConfirmClick(it: View) {
        val selectedYear = minYear + yearSelector.value
        // Picker indexes are zero-based, so month index 0 is reported as 1 and day index 0 as day
        // 1.
        val selectedMonth = monthSelector.value + 1
        val selectedDay = daySelector.value + 1
        confirmCallback(selectedYear, selectedMonth, selectedDay)
        dismiss()
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Lets code outside the class run the private confirm path on a given popup, which also
         * dismisses that popup.
         */
        fun onConfirmClick(pop: DataSelectPop, view: View) = pop.onConfirmClick(view)
    }
}
