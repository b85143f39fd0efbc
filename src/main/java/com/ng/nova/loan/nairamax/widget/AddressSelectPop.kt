/*
 * Two-level area picker shown as a bottom pop. onCreate wires the views and requests the top
 * level. Picking a state records it, clears the towns and requests that state's towns. Picking a
 * town passes the state and town to onAreaSelected and closes the pop. The lists and the
 * switchLevel, setLoading and showMessage methods are public. Each request hands this pop and its
 * level to AreaRequestCallback.
 */
package com.ng.nova.loan.nairamax.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.StringUtils
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.util.StringDecoder
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseBottomPopupView
import com.ng.nova.loan.nairamax.bean.AreaInfoBean
import com.ng.nova.loan.nairamax.bean.request_param.QueryAreaInfoParam
import com.ng.nova.loan.nairamax.report.Page
import http.HttpRequest

/**
 * The address picker: a bottom pop that loads the states, then the towns of the state picked, through
 * [QueryAreaInfoParam] and [AreaRequestCallback], and hands the state and town picked to [onAreaSelected].
 * Its area requests are reported under [eventCode] on [page].
 */
class AddressSelectPop(
    context: Context,
    private val title: String,
    val page: Page,
    val eventCode: String,
) : BaseBottomPopupView(context) {

    enum class Level { STATE, TOWN }

    var onAreaSelected: ((AreaInfoBean, AreaInfoBean) -> Unit)? = null
    /**
     * These lists back the adapter, but switchLevel submits a copy. Changes to them show only
     * after switchLevel runs again.
     */
    val stateList = mutableListOf<AreaInfoBean>()
    val townList = mutableListOf<AreaInfoBean>()
    /**
     * Decides which list is shown and what a row click means.
     */
    private var level = Level.STATE
    /**
     * The state picked last. A town click with no state recorded is ignored.
     */
    private var selectedState: AreaInfoBean? = null

    /**
     * Each view is found on first use through AddressSelectViewProvider by a fixed index.
     */
    private val emptyTv by lazy { AddressSelectViewProvider(this, 0).invoke() as TextView }
    private val areaAdapter by lazy { AddressSelectViewProvider(this, 1).invoke() as AreaInfoAdapter }
    private val titleTv by lazy { AddressSelectViewProvider(this, 2).invoke() as TextView }
    private val closeIv by lazy { AddressSelectViewProvider(this, 3).invoke() as ImageView }
    private val tabState by lazy { AddressSelectViewProvider(this, 4).invoke() as TextView }
    private val indicatorState by lazy { AddressSelectViewProvider(this, 6).invoke() as View }
    private val indicatorTown by lazy { AddressSelectViewProvider(this, 7).invoke() as View }
    private val areaRv by lazy { AddressSelectViewProvider(this, 8).invoke() as RecyclerView }
    private val loadingLayout by lazy { AddressSelectViewProvider(this, 9).invoke() as LinearLayout }

    override fun getImplLayoutId(): Int = R.layout.pop_address_select

    override fun getTrackedPage(): Page? = page

    override fun onCreate() {
        super.onCreate()
        titleTv.text = title
        closeIv.setOnClickListener(AddressSelectClickListener(this, 0))
        tabState.setOnClickListener(AddressSelectClickListener(this, 1))
        areaRv.adapter = areaAdapter
        // Shows the state level first, then asks for the top-level areas with an empty parent
        // code.
        switchLevel(Level.STATE)
        requestAreas(StringDecoder.decode("", ""), "")
    }

    /** Shows the list of [level]: the states, or the towns of the state picked. */
    fun switchLevel(level: Level) {
        this.level = level
        val list = when (level) {
            Level.STATE -> stateList
            Level.TOWN -> townList
        }
        // A fresh copy goes to the adapter, so later edits to stateList or townList stay hidden
        // until the next switchLevel.
        areaAdapter.submitList(list.toList())
        indicatorState.visibility = if (level == Level.STATE) View.VISIBLE else View.INVISIBLE
        indicatorTown.visibility = if (level == Level.TOWN) View.VISIBLE else View.INVISIBLE
        // The empty text shows only when the list is empty and no load is in progress, so it does
        // not appear while areas are still loading.
        emptyTv.visibility = if (list.isEmpty() && loadingLayout.visibility != View.VISIBLE) View.VISIBLE else View.GONE
    }

    /** A state picked loads its towns; a town picked hands the pair on and closes the pop. */
    fun onAreaClick(position: Int) {
        if (level == Level.STATE) {
            val state = stateList.getOrNull(position) ?: return
            // Marks only the picked state as selected, compared by identity, so two equal-looking
            // beans are not both marked.
            stateList.forEach { it.isSelect = it === state }
            selectedState = state
            tabState.text = state.areaName
            // Towns of the previous state are dropped before the new request, so they cannot
            // appear under the new state.
            townList.clear()
            requestAreas(StringDecoder.decode("", ""), state.areaCode)
        } else {
            val town = townList.getOrNull(position) ?: return
            val state = selectedState ?: return
            // Marks the picked town by identity, then hands it on with the recorded state.
            townList.forEach { it.isSelect = it === town }
            onAreaSelected?.invoke(state, town)
            dismiss()
        }
    }

    fun setLoading(loading: Boolean) {
        loadingLayout.visibility = if (loading) View.VISIBLE else View.GONE
        // Starting a load hides the empty text. Ending a load leaves that choice to switchLevel.
        if (loading) emptyTv.visibility = View.GONE
    }

    fun showMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    private fun requestAreas(level: String, parentCode: String) {
        setLoading(true)
        val startTime = System.currentTimeMillis()
        val visitStartTime = StringUtils.f(startTime)
        // The host activity serves as the request's LifecycleOwner. Each request carries the level
        // and the parent code, and the callback gets the same timestamp, event code and page
        // twice, plus this pop and the level.
        HttpRequest(activity as LifecycleOwner)
            .setParam(QueryAreaInfoParam(level, StringDecoder.decode("", ""), parentCode))
            .request(
                AreaRequestCallback(
                    startTime, eventCode, page, visitStartTime,
                    startTime, eventCode, page, visitStartTime,
                    this, level
                )
            )
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
