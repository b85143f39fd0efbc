/*
 * Holds the state of a bank-picker screen as an MVI view model. initBanks takes the full bank
 * list, derives the frequently used subset, letter groups and sorted section headers, and writes
 * them into state in one copy. updateSearchQuery filters the stored allBanks by a case-insensitive
 * name match and regroups the result, so it works on an empty list until initBanks has run.
 * selectBank sends a one-shot effect rather than changing state. Both update paths use the
 * companion's pure helper functions.
 */
package com.ng.nova.loan.nairamax.viewmodel

import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.SupportBankDataBean
import app.util.StringDecoder
import kotlinx.coroutines.Job

/**
 * State starts as an empty BankSelectState, so every list and map is empty until initBanks
 * supplies banks.
 */
class BankSelectViewModel : BaseUiMviViewModel<BankSelectViewModel.BankSelectState>(BankSelectState()) {

    sealed class BankSelectEffect : UiEffect {
        data class BankSelected(val bank: SupportBankDataBean) : BankSelectEffect()
    }

    /**
     * All derived values are computed before the reduce, so the five fields change together;
     * filteredBanks starts equal to allBanks because no query applies yet.
     */
    fun initBanks(banks: List<SupportBankDataBean>): Job = intent(true) {
        val frequent = BankSelectState.getFrequentlyUsedBanks(banks)
        val grouped = BankSelectState.groupBanksByLetter(banks)
        val headers = BankSelectState.getSectionHeaders(grouped)
        intent(true) {
            reduce { state.copy(allBanks = banks, filteredBanks = banks, frequentlyUsedBanks = frequent, groupedBanks = grouped, sectionHeaders = headers) }
        }
    }

    fun updateSearchQuery(query: String): Job = intent(true) {
        val filtered = BankSelectState.filterBanks(state.allBanks, query)
        // filterBanks also returns allBanks for a blank query, so both branches then group the
        // same banks.
        val grouped = if (query.isBlank()) {
            BankSelectState.groupBanksByLetter(state.allBanks)
        } else {
            BankSelectState.groupBanksByLetter(filtered)
        }
        val headers = BankSelectState.getSectionHeaders(grouped)
        intent(true) {
            reduce { state.copy(searchQuery = query, filteredBanks = filtered, groupedBanks = grouped, sectionHeaders = headers) }
        }
    }

    /**
     * Selection leaves state untouched and only emits BankSelected carrying the chosen bank.
     */
    fun selectBank(bank: SupportBankDataBean): Job = intent(true) {
        sendEffect(BankSelectEffect.BankSelected(bank))
    }

    // ---------- State ----------
    data class BankSelectState(
        val allBanks: List<SupportBankDataBean> = emptyList(),
        val searchQuery: String = "",
        val filteredBanks: List<SupportBankDataBean> = emptyList(),
        val frequentlyUsedBanks: List<SupportBankDataBean> = emptyList(),
        val groupedBanks: Map<String, List<SupportBankDataBean>> = emptyMap(),
        val sectionHeaders: List<String> = emptyList()
    ) {
        companion object {
            /** The order of the section headers (the comparator that BankSectionHeaderComparator hands on). */
            fun compareSectionHeaders(a: String, b: String): Int = when {
                // Whichever argument equals the decoded key is ordered last; other headers use
                // plain String ordering, which is case-sensitive.
                a == StringDecoder.decode("", "") -> 1
                b == StringDecoder.decode("", "") -> -1
                else -> a.compareTo(b)
            }

            /**
             * Only banks with a non-null frequentBankSort are kept, in ascending order of that
             * value; sorts 3, null, 1 yield the banks with 1, then 3.
             */
            fun getFrequentlyUsedBanks(allBanks: List<SupportBankDataBean>): List<SupportBankDataBean> {
                return allBanks
                    .filter { it.frequentBankSort != null }
                    .sortedBy { it.frequentBankSort }
            }

            /**
             * Both sides are lowercased, so the query "PH" matches the name "Alpha"; a blank or
             * whitespace-only query returns the input list unfiltered.
             */
            fun filterBanks(allBanks: List<SupportBankDataBean>, query: String): List<SupportBankDataBean> {
                if (query.isBlank()) return allBanks
                val lowerQuery = query.lowercase()
                return allBanks.filter { it.name.lowercase().contains(lowerQuery) }
            }

            fun groupBanksByLetter(banks: List<SupportBankDataBean>): Map<String, List<SupportBankDataBean>> {
                val grouped = mutableMapOf<String, MutableList<SupportBankDataBean>>()
                for (bank in banks) {
                    // An empty name takes a decoded default key instead of throwing on a missing
                    // first character.
                    val firstChar = bank.name.firstOrNull()?.uppercaseChar()?.toString() ?: StringDecoder.decode("", "")
                    // A first character that fails the decoded pattern is replaced by a decoded
                    // key, so all such banks collect in one group.
                    val sectionKey = if (firstChar.matches(Regex(StringDecoder.decode("", "")))) firstChar else StringDecoder.decode("", "")
                    grouped.getOrPut(sectionKey) { mutableListOf() }.add(bank)
                }
                // 排序每个分组内的银行
                grouped.forEach { (_, list) -> list.sortBy { it.name } }
                // mutableMapOf keeps insertion order, so the keys follow the first appearance of
                // each group and not letter order; getSectionHeaders gives the display order.
                return grouped
            }

            /**
             * Keys sort alphabetically except the decoded key, which goes after every other key,
             * e.g. A, B, then that key.
             */
            fun getSectionHeaders(grouped: Map<String, List<SupportBankDataBean>>): List<String> {
                return grouped.keys.sortedWith { a, b ->
                    when {
                        a == StringDecoder.decode("", "") -> 1
                        b == StringDecoder.decode("", "") -> -1
                        else -> a.compareTo(b)
                    }
                }
            }
        }
    }
}
