/*
 * Adapts a one-argument function to two HomeFragment click handlers, passing the argument on as a
 * View and returning the handler's result.
 */
package com.ng.nova.loan.nairamax.ui;

// Dispatches view clicks to HomeFragment by selector.
public final class HomeFragmentFunction implements functions.OneArgFunction {
    public final int selector;
    public final HomeFragment fragment;

    public HomeFragmentFunction(HomeFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        // Selector 0 goes to the feedback view, and any other value goes to apply-now. A non-View
        // argument throws ClassCastException.
        switch (selector) {
            case 0:
                return HomeFragment.onFeedbackViewClicked(this.fragment, (android.view.View) value);
            default:
                return HomeFragment.onApplyNowClicked(this.fragment, (android.view.View) value);
        }
    }
}
