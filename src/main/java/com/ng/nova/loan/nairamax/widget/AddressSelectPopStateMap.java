/*
 * Builds, once when the class loads, a table indexed by Level ordinal: STATE maps to 1, TOWN to 2,
 * and any other constant to 0.
 */
package com.ng.nova.loan.nairamax.widget;

// Maps AddressSelectPop.Level ordinals to switch case indices.
public abstract class AddressSelectPopStateMap {
    public static final int[] LEVEL_CASES;

    static {
        int[] iArr = new int[AddressSelectPop.Level.values().length];
        // Each store is guarded, so a constant missing at run time leaves its slot at 0 instead of
        // failing class initialisation.
        try {
            iArr[AddressSelectPop.Level.STATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[AddressSelectPop.Level.TOWN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        LEVEL_CASES = iArr;
    }
}
