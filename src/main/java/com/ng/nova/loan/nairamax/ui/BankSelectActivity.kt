/*
 * Shows a searchable, letter-indexed list of supported banks and returns the tapped bank to the
 * calling screen as an activity result. The caller passes the banks as a parcelable list extra.
 * initView reads that list, hands it to BankSelectViewModel, and wires the search field, the list
 * and the side index bar. Each view-model state goes through render into UnifiedBankAdapter, which
 * flattens an optional frequent-bank header, a section title and the grouped banks into one list.
 * A tap goes through viewModel.selectBank, and the BankSelected effect sets RESULT_OK and
 * finishes; the back paths set RESULT_CANCELED.
 */
package com.ng.nova.loan.nairamax.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.ActivityBankSelectBinding
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.BuriedPointBean
import com.ng.nova.loan.nairamax.bean.SupportBankDataBean
import com.ng.nova.loan.nairamax.report.Action
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.viewmodel.BankSelectViewModel
import com.ng.nova.loan.nairamax.widget.BaseEditText
import com.ng.nova.loan.nairamax.widget.OnSelectIndexItemListener
import com.ng.nova.loan.nairamax.widget.SlideTracker
import com.ng.nova.loan.nairamax.widget.TitleBar
import com.ng.nova.loan.nairamax.widget.WaveSideBar
import app.constants.Constants
import tracking.ScrollTrackerFactory
import adapter.BaseListAdapter
import app.util.StringDecoder
import tracking.EventTracker
import util.ViewUtils
import viewholder.BaseViewHolder
import java.util.Locale

/**
 * binding and viewModel come from BaseActivity, and inflateBinding below must succeed before any
 * binding field is touched.
 */
class BankSelectActivity :
    BaseActivity<
            ActivityBankSelectBinding,
            BankSelectViewModel.BankSelectState,
            UiEffect,
            BankSelectViewModel
        >() {

    companion object {
        /**
         * The list is copied into an ArrayList because putParcelableArrayListExtra takes only that
         * type.
         */
        fun start(context: Context, banks: List<SupportBankDataBean>) {
            val intent = Intent(context, BankSelectActivity::class.java).apply {
                putParcelableArrayListExtra(StringDecoder.decode("", ""), ArrayList(banks))
            }
            context.startActivity(intent)
        }

        // The handlers that the dispatcher BankSelectFunction calls

        /** A bank of the list was tapped: it is handed back to the account form. */
        @JvmStatic
        fun onBankSelected(activity: BankSelectActivity, bank: SupportBankDataBean): Any {
            // Selection goes through the view model; the screen closes only when handleEffect
            // receives a BankSelected effect, so the result is set there, not here.
            activity.viewModel.selectBank(bank)
            return Unit
        }

        /** Back leaves without a bank. */
        @JvmStatic
        fun onBackPressedCallback(activity: BankSelectActivity, callback: androidx.activity.OnBackPressedCallback): Any {
            callback.isEnabled = true
            // RESULT_CANCELED is the same result the title bar's back button sets, so both ways
            // out look alike to the caller.
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
            return Unit
        }

        // The screen's callbacks as the dispatchers (TopPaddingSupplier, ActivityCallbackRouter,
        // EditorActionRouter, FocusChangeRouter) and the screen itself call them.

        /** The screen has no setTopPadding of its own. */
        @JvmStatic
        fun applyTopPadding(activity: BankSelectActivity): Any = activity.applyDefaultPadding()

        /** Clears the focus when the soft keyboard hides (height 0). */
        @JvmStatic
        fun onKeyboardStateChanged(activity: BankSelectActivity, height: Int) {
            // Height 0 means the keyboard is hidden; any other height leaves focus alone. Clearing
            // focus fires the search field's focus listener with false, which reports and clears
            // the input history.
            if (height == 0) {
                activity.currentFocus?.clearFocus()
            }
        }

        /** "Done" on the search field hides the keyboard. */
        @JvmStatic
        fun onSearchEditorAction(activity: BankSelectActivity, view: android.widget.TextView?, actionId: Int, event: android.view.KeyEvent?): Boolean {
            // Only the Done action is consumed; every other action id returns false, so the
            // editor's default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                ViewUtils.hideSoftInput(activity.binding.searchEditText)
                return true
            }
            return false
        }

        /** The search field's focus listener that setupSearchView sets: the input history is reported on leaving it. */
        @JvmStatic
        fun onSearchFocusChanged(activity: BankSelectActivity, view: View, hasFocus: Boolean) =
            activity.binding.searchEditText.onFocusChangeListener.onFocusChange(view, hasFocus)
    }

    // Assigned in setupAllBanksList; render, updateWaveSideBarHighlight and scrollToSectionTop all
    // read it, so they depend on initView having reached that call.
    private lateinit var allBanksAdapter: UnifiedBankAdapter

    // Flag to prevent conflict between click-to-scroll and scroll-highlight
    private var isScrollingBySideBar = false

    // Scroll tracker, released in onDestroy
    private var scrollTracker: SlideTracker? = null
    // Collects the search field's edits between a focus gain and the next focus loss;
    // setupSearchView feeds it and clears it on every focus loss.
    private val inputHistoryTracker = BuriedPointBean.InputHistoryTracker()
    // Snapshot of the banks from the launch intent; it stays empty until initView reads the extra.
    private var bankList: List<SupportBankDataBean> = emptyList()

    override fun initView() {
        super.initView()
        // Init Title Bar
        binding.titleBar.setOnBackClickListener {
            // Same cancel result as the system back callback below.
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        // System back is routed through the companion's onBackPressedCallback, which receives the
        // callback object itself.
        onBackPressedDispatcher.addCallback(this) { onBackPressedCallback(this@BankSelectActivity, this) }

        // Clear focus when the soft keyboard hides
        ViewUtils.registerSoftInputListener(window) { height -> onKeyboardStateChanged(this, height) }

        // A missing extra gives null, which the next line turns into an empty list.
        val bankListParcel =
            intent.getParcelableArrayListExtra<SupportBankDataBean>(StringDecoder.decode("", ""))
        bankList = bankListParcel?.toList() ?: emptyList()
        // With no banks there is nothing to pick, so the screen closes at once without setting a
        // result and skips all setup below, including the adapter.
        if (bankList.isEmpty()) {
            finish()
            return
        }

        // The view model gets the banks before the views are wired; its state is what render later
        // turns into rows and side-bar letters.
        viewModel.initBanks(bankList)

        // Order matters: setupWaveSideBar's listeners read allBanksAdapter, which
        // setupAllBanksList creates.
        setupSearchView()
        setupAllBanksList()
        setupWaveSideBar()

        // Setup scroll tracking
        ScrollTrackerFactory.attach(binding.recyclerView, Page.BIND_BANK_ACCOUNT)
    }

    override fun onDestroy() {
        scrollTracker?.reset()
        scrollTracker = null
        // Pairs with the registerSoftInputListener call in initView.
        ViewUtils.unregisterSoftInputListener(window)
        super.onDestroy()
    }

    // Only BankSelected is handled; any other UiEffect falls through the when with no action.
    override fun handleEffect(effect: UiEffect) {
        when (effect) {
            is BankSelectViewModel.BankSelectEffect.BankSelected -> {
                // This is the only path that returns a bank: RESULT_OK with the bank as an extra,
                // then finish.
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra(StringDecoder.decode("", ""), effect.bank)
                })
                finish()
            }
        }
    }

    private fun setupSearchView() {
        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Each change records the whole current text together with the field's isPasting flag.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                inputHistoryTracker.recordChange(s.toString(), binding.searchEditText.isPasting())
            }

            // The query is pushed after every edit; render then drops the frequent-bank header
            // whenever the query is not blank.
            override fun afterTextChanged(s: Editable?) {
                viewModel.updateSearchQuery(s?.toString().orEmpty())
            }
        })

        // Focus gain snapshots the current text and logs a FOCUS event. Focus loss logs DEFOCUS
        // with the history JSON only if anything was recorded, then clears the tracker, so each
        // focus session is reported on its own.
        binding.searchEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                inputHistoryTracker.onFocus(binding.searchEditText.text.toString())
                EventTracker.trackEvent(
                    owner = this@BankSelectActivity,
                    eventCode = Constants.KEY_SEARCH_INPUT_RECORDS,
                    action = Action.FOCUS,
                    page = Page.BIND_BANK_ACCOUNT
                )
            } else {
                if (inputHistoryTracker.hasRecords()) {
                    EventTracker.trackEvent(
                        owner = this@BankSelectActivity,
                        eventCode = Constants.KEY_SEARCH_INPUT_RECORDS,
                        action = Action.DEFOCUS,
                        page = Page.BIND_BANK_ACCOUNT,
                        content = inputHistoryTracker.getHistoryJson()
                    )
                }
                inputHistoryTracker.clear()
            }
        }

        // Delegates to the companion's onSearchEditorAction, which consumes only Done.
        binding.searchEditText.setOnEditorActionListener { view, actionId, event ->
            onSearchEditorAction(this, view, actionId, event)
        }
    }

    private fun setupAllBanksList() {
        // Both main-list rows and frequent-bank rows end in this lambda, so every tap becomes
        // viewModel.selectBank.
        allBanksAdapter = UnifiedBankAdapter {
            viewModel.selectBank(it)
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@BankSelectActivity)
            adapter = allBanksAdapter
        }
    }

    // The side bar drives scrolling, and scrolling drives the side-bar highlight;
    // isScrollingBySideBar suppresses the second while the first is in progress.
    private fun setupWaveSideBar() {
        binding.waveSideBar.setOnSelectIndexItemListener(object : OnSelectIndexItemListener {
            override fun onSelectIndexItem(index: String?) {
                // A null index from the side bar is ignored.
                if (index != null) {
                    // Set scrolling flag to prevent scroll listener conflict
                    isScrollingBySideBar = true
                    // Update side bar UI
                    binding.waveSideBar.setSelectedIndexByLetter(index)
                    // Scroll to the selected section; the jump ends without an idle scroll state, so the flag is reset after its layout
                    scrollToSectionTop(index)
                    // Until this runs, onScrolled skips updateWaveSideBarHighlight, so the tapped
                    // letter is not replaced by the letter of the first visible row.
                    binding.recyclerView.post { isScrollingBySideBar = false }
                }
            }
        })

        // Sync WaveSideBar as RecyclerView scrolls
        binding.recyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // The idle state also clears the flag, covering scrolls that end after a side-bar
            // jump, and re-syncs the highlight to where the list stopped.
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                // Reset flag when scroll ends
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrollingBySideBar = false
                    // Sync final position after scroll ends
                    updateWaveSideBarHighlight()
                }
            }

            // This runs on every scroll step, so during a drag the highlight follows the list
            // letter by letter.
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                // Only update highlight during manual scroll, not programmatic scroll
                if (!isScrollingBySideBar) {
                    updateWaveSideBarHighlight()
                }
            }
        })
    }

    /**
     * Updates the WaveSideBar highlight based on the first visible item.
     */
    private fun updateWaveSideBarHighlight() {
        // Returns without change if the list uses a layout manager that is not a
        // LinearLayoutManager.
        val layoutManager =
            binding.recyclerView.layoutManager as? LinearLayoutManager ?: return
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()

        // findFirstVisibleItemPosition returns NO_POSITION (-1) when no row is visible, for
        // example with an empty list, and nothing changes then.
        if (firstVisiblePosition >= 0) {
            val currentSection = allBanksAdapter.getFirstLetterAtPosition(firstVisiblePosition)
            // Header and section-title rows give null, and a letter missing from sectionHeaders is
            // skipped; in both cases the previous highlight stays. Example: with the frequent
            // header at the top, position 0 keeps whatever letter was shown before.
            if (currentSection != null && viewModel.container.stateFlow.value.sectionHeaders.contains(
                    currentSection
                )
            ) {
                binding.waveSideBar.setSelectedIndexByLetter(currentSection)
            }
        }
    }

    /**
     * Scrolls to the section matching the specified letter.
     */
    private fun scrollToSectionTop(section: String) {
        // NO_POSITION here means no bank matches the letter, and the list stays where it is.
        val positionInAdapter = allBanksAdapter.getPositionForSection(section)
        if (positionInAdapter != RecyclerView.NO_POSITION) {
            val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
            if (layoutManager != null) {
                // Offset 0 puts the section's first bank at the top edge of the list, rather than
                // merely making it visible.
                layoutManager.scrollToPositionWithOffset(
                    positionInAdapter,
                    0
                )
            } else {
                // Fallback when the layout manager is missing or of another type: a
                // LinearLayoutManager is installed, and the scroll is retried on a later
                // message-loop pass.
                binding.recyclerView.layoutManager = LinearLayoutManager(this)
                binding.recyclerView.post { scrollToSectionTop(section) }
            }
        }
    }

    // Each required child is looked up in turn, and missingId always holds the id being checked,
    // so a failure names the first absent view.
    override fun inflateBinding(inflater: LayoutInflater): ActivityBankSelectBinding {
        val view = inflater.inflate(R.layout.activity_bank_select, null, false)
        // Id of the first required child view that is missing
        var missingId = R.id.all_banks_recycler_view
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.all_banks_recycler_view)
        if (recyclerView != null) {
            missingId = R.id.search_container
            // search_container and top_line are only checked for presence; the binding constructor
            // does not receive them.
            if ((ViewBindings.findChildViewById<LinearLayout>(view, R.id.search_container)) != null) {
                missingId = R.id.search_edit_text
                val searchEditText = ViewBindings.findChildViewById<BaseEditText>(view, R.id.search_edit_text)
                if (searchEditText != null) {
                    missingId = R.id.title_bar
                    val titleBar = ViewBindings.findChildViewById<TitleBar>(view, R.id.title_bar)
                    if (titleBar != null) {
                        missingId = R.id.top_line
                        if ((ViewBindings.findChildViewById<View>(view, R.id.top_line)) != null) {
                            missingId = R.id.wave_side_bar
                            val waveSideBar = ViewBindings.findChildViewById<WaveSideBar>(view, R.id.wave_side_bar)
                            if (waveSideBar != null) {
                                return ActivityBankSelectBinding(
                                    view as ConstraintLayout,
                                    recyclerView,
                                    searchEditText,
                                    titleBar,
                                    waveSideBar
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; the exception message ends with the full resource
        // name of that view, which getResourceName gives as package:type/entry.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    // Called for each new state; it rebuilds the whole adapter list and the side-bar items every
    // time.
    override fun render(state: BankSelectViewModel.BankSelectState) {
        // We always provide the sectionHeaders so the adapter knows how to match positions
        // The actual frequent banks data is only provided when it should be visible
        val frequentBanksToShow =
            if (state.frequentlyUsedBanks.isNotEmpty() && state.searchQuery.isBlank()) {
                // Example: three frequent banks and query "" show the header. The same state with
                // query "ac" passes an empty list, so the header row disappears while searching.
                state.frequentlyUsedBanks
            } else {
                emptyList()
            }
        allBanksAdapter.updateData(
            frequentBanksToShow,
            state.groupedBanks,
            state.sectionHeaders
        )
        // The side bar shows the state's section letters as given, including any that match no
        // bank.
        binding.waveSideBar.setIndexItems(state.sectionHeaders)
    }

    // Flattens three kinds of rows into one list: an optional HeaderData row that holds a nested
    // list of frequent banks, one SectionTitleData row, and then the banks in section order.
    // Letters are not rows of their own; a bank row shows its letter when it starts a new initial.
    class UnifiedBankAdapter(
        private val onItemClick: (SupportBankDataBean) -> Unit,
    ) : BaseListAdapter<Any>() {

        /**
         * Counts the non-bank rows at the top: 1 with only the section title, 2 when the frequent
         * header is present.
         */
        private var headerOffset = 0
        private var sectionHeaders = mutableListOf<String>()
        /**
         * groupedBanks and sectionHeaders are refilled from the last render's data; dataList is
         * the list passed to submitList, and it is the list the lookup methods scan.
         */
        private var groupedBanks = mutableMapOf<String, List<SupportBankDataBean>>()
        private var dataList = mutableListOf<Any>()

        /**
         * Wraps the frequent banks so the whole group takes one row and one view type.
         */
        data class HeaderData(val banks: List<SupportBankDataBean>)
        /**
         * A single object, so every section-title row is the same item.
         */
        object SectionTitleData

        /**
         * The view type is chosen by the item's class; an index outside the list also falls to
         * VIEW_TYPE_BANK.
         */
        override fun getItemViewType(position: Int, item: List<Any>): Int {
            return when (item.getOrNull(position)) {
                is HeaderData -> VIEW_TYPE_HEADER
                is SectionTitleData -> VIEW_TYPE_SECTION_TITLE
                else -> VIEW_TYPE_BANK
            }
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolder {
            return when (viewType) {
                VIEW_TYPE_HEADER -> BaseViewHolder(parent, R.layout.item_frequently_used_header)
                VIEW_TYPE_SECTION_TITLE -> BaseViewHolder(parent, R.layout.item_section_title)
                else -> BaseViewHolder(parent, R.layout.item_bank_select)
            }
        }

        fun updateData(
            frequent: List<SupportBankDataBean>,
            grouped: Map<String, List<SupportBankDataBean>>,
            sections: List<String>,
        ) {
            this.groupedBanks.clear()
            this.groupedBanks.putAll(grouped)
            this.sectionHeaders.clear()
            this.sectionHeaders.addAll(sections)
            
            // Build data list
            this.dataList.clear()
            // headerOffset restarts at 0 on each update and ends at 1 or 2.
            headerOffset = 0
            
            // Add header if frequent banks exist
            if (frequent.isNotEmpty()) {
                this.dataList.add(HeaderData(frequent))
                headerOffset = 1
            }
            
            // Add section title
            this.dataList.add(SectionTitleData)
            headerOffset++
            
            // Add all banks grouped by section
            for (section in sections) {
                // A section with no entry in grouped adds nothing, and banks keyed under a letter
                // absent from sections are never shown. Example: sections [A, B] with grouped {A:
                // [Alpha], C: [Crest]} add only Alpha.
                grouped[section]?.let { banks ->
                    for (bank in banks) {
                        this.dataList.add(bank)
                    }
                }
            }
            
            submitList(dataList)
        }

        // Calculate the position in adapter for a given section
        fun getPositionForSection(section: String): Int {
            // A linear scan from the top returns the first bank whose name fits the section, so
            // the result depends on the banks being in section order. Example: rows [Header,
            // Title, Alpha, Gamma] with section "G" return 3.
            dataList.forEachIndexed { index, item ->
                when (item) {
                    is SupportBankDataBean -> {
                        val firstChar = if (section == StringDecoder.decode("", "")) {
                            // Matches items that don't start with A-Z
                            if (item.name.isNotEmpty()) {
                                val ch = item.name.take(1).uppercase(Locale.ROOT).first()
                                // '[' is the character right after 'Z', so this accepts any first
                                // character outside 'A'..'Z' after uppercasing. Example: "9Bank"
                                // gives '9', which is below 'A', so it matches.
                                ch < 'A' || ch >= '['
                            } else false
                        } else {
                            // Locale.ROOT keeps the case mapping independent of the device
                            // language; under a Turkish locale, for example, "i" would uppercase
                            // to a dotted capital I.
                            item.name.isNotEmpty() && item.name.take(1).uppercase(Locale.ROOT) == section
                        }
                        if (firstChar) return index
                    }
                }
            }
            return RecyclerView.NO_POSITION
        }

        // Get the section letter at a given position
        fun getFirstLetterAtPosition(position: Int): String? {
            // Out-of-range positions, header rows, the section title and banks with empty names
            // all give null.
            if (position in dataList.indices) {
                val item = dataList[position]
                if (item is SupportBankDataBean && item.name.isNotEmpty()) {
                    return item.name.take(1).uppercase(Locale.ROOT)
                }
            }
            return null
        }

        /**
         * A bank row shows its letter when it is the first row after the non-bank rows, or when
         * its initial differs from the bank above it. Example: Alpha, Amber, Beta show A on Alpha,
         * nothing on Amber and B on Beta.
         */
        private fun isFirstBankInSection(position: Int, currentBank: SupportBankDataBean): Boolean {
            // Items before headerOffset are header/section title
            if (position < headerOffset) return false
            // Check if previous item exists and is a bank in the same section
            val prevItem = dataList.getOrNull(position - 1)
            if (prevItem !is SupportBankDataBean) return true
            // An empty name never starts a section. A bank after an empty-named bank is compared
            // with the "" that take(1) returns, so that bank does start one.
            if (currentBank.name.isEmpty()) return false
            // Compare first letter of current vs previous
            val currentLetter = currentBank.name.take(1).uppercase(Locale.ROOT)
            val prevLetter = prevItem.name.take(1).uppercase(Locale.ROOT)
            return currentLetter != prevLetter
        }

        /**
         * The row content comes from the item passed in, but isFirstBankInSection reads dataList
         * by position, so both must describe the same list.
         */
        override fun onBindViewHolder(
            holder: BaseViewHolder,
            position: Int,
            item: Any?,
        ) {
            when (item) {
                is HeaderData -> {
                    val rv =
                        holder.getView(R.id.frequently_used_recycler_view) as RecyclerView
                    // The nested adapter is created once per holder and reused on rebinding; only
                    // its list is replaced.
                    if (rv.adapter == null) {
                        rv.adapter = BankListAdapter { bank ->
                            onItemClick(bank)
                        }
                    }
                    (rv.adapter as? BankListAdapter)?.submitList(item.banks)
                }

                is SectionTitleData -> {
                    // Static section title, no dynamic content
                }

                is SupportBankDataBean -> {
                    holder.apply {
                        val bank = item
                        
                        setText(R.id.bank_name_tv, bank.name)
                        
                        // Determine if this is the first bank in its section by checking previous item
                        val isFirstInSection = isFirstBankInSection(position, bank)
                        // The letter label and the divider swap: a section start shows its letter
                        // and hides the divider, and every other row hides the letter and shows
                        // the divider.
                        if (isFirstInSection && bank.name.isNotEmpty()) {
                            setText(R.id.index_tv, bank.name.take(1).uppercase(Locale.ROOT))
                            setVisible(R.id.index_tv, true)
                            setVisible(R.id.line_view, false)
                        } else {
                            setVisible(R.id.index_tv, false)
                            setVisible(R.id.line_view, true)
                        }
                        
                        CommonUtils.t(itemView) {
                            onItemClick(bank)
                        }
                    }
                }
            }
        }

        /**
         * These view-type ids are used only by getItemViewType and onCreateViewHolder.
         */
        companion object {
            private const val VIEW_TYPE_HEADER = 0
            private const val VIEW_TYPE_SECTION_TITLE = 1
            private const val VIEW_TYPE_BANK = 2

            // The list's clicks as the dispatchers (MultiActivityFunction, BoundItemClickFunction) call them

            /** A bank of the frequent-bank list, handed on by its inner adapter. */
            @JvmStatic
            fun onBankItemClicked(adapter: UnifiedBankAdapter, bank: SupportBankDataBean): Any {
                // Both handlers pass the bank to the same onItemClick as a direct tap; the view
                // argument is not used.
                adapter.onItemClick(bank)
                return Unit
            }

            /** A bank row of the list was tapped. */
            @JvmStatic
            fun onHeaderBankItemClicked(adapter: UnifiedBankAdapter, bank: SupportBankDataBean, view: View): Any {
                adapter.onItemClick(bank)
                return Unit
            }
        }

        fun getHeaderOffset(): Int = headerOffset

        // Inner adapter for the frequent banks list
        class BankListAdapter(
            private val onItemClick: (SupportBankDataBean) -> Unit,
        ) : BaseListAdapter<SupportBankDataBean>() {

            companion object {
                /** A bank of the frequent-bank list was tapped (as BoundItemClickFunction calls it). */
                @JvmStatic
                fun onFrequentBankClicked(adapter: BankListAdapter, bank: SupportBankDataBean, view: View): Any {
                    adapter.onItemClick(bank)
                    return Unit
                }
            }

            override fun onCreateViewHolder(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): BaseViewHolder {
                // Reuses the main list's row layout; onBindViewHolder adjusts the letter label and
                // the divider for this list.
                return BaseViewHolder(parent, R.layout.item_bank_select)
            }

            override fun onBindViewHolder(
                holder: BaseViewHolder,
                position: Int,
                item: SupportBankDataBean?,
            ) {
                // A null item binds nothing, so the holder keeps its previous content.
                item ?: return
                holder.apply {
                    setText(R.id.bank_name_tv, item.name)
                    // Frequent rows never show a letter label, unlike the section-start rows of
                    // the main list.
                    setGone(R.id.index_tv, true)
                    setVisible(R.id.line_view, layoutPosition != 0) // Hide the divider for the first item
                    
                    CommonUtils.t(itemView) {
                        onItemClick(item)
                    }
                }
            }
        }
    }
}
