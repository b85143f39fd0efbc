/*
 * Adapts a two-argument function call to the BankSelectState section-header comparison, casting
 * both arguments to String before delegating.
 */
package com.ng.nova.loan.nairamax.viewmodel;

import kotlin.jvm.functions.Function2;

public final class BankSectionHeaderComparator implements Function2 {
    @Override
    public final Object invoke(Object o, Object o2) {
        return BankSelectViewModel.BankSelectState.Companion.compareSectionHeaders((String) o, (String) o2);
    }
}
