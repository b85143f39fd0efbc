/*
 * Wraps a HomeFragment and a fixed selector so one no-argument function type can reach two
 * fragment handlers, returning whatever the chosen handler returns.
 */
package com.ng.nova.loan.nairamax.ui;

// Dispatches no-argument callbacks to HomeFragment by selector.
public final class HomeFragmentSupplier implements functions.NoArgFunction {
    public final int selector;
    public final HomeFragment fragment;

    public HomeFragmentSupplier(HomeFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Only 0 picks the feedback icon; every other value, negatives too, runs the float
        // handler.
        switch (selector) {
            case 0:
                return HomeFragment.onFeedbackIconClicked(this.fragment);
            default:
                return HomeFragment.onFloatClicked(this.fragment);
        }
    }
}
