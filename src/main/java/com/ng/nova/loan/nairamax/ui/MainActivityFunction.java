/*
 * Passes a clicked View to MainActivity's home-tab or me-tab handler and returns that handler's
 * result.
 */
package com.ng.nova.loan.nairamax.ui;

// Dispatches tab clicks to MainActivity by selector.
public final class MainActivityFunction implements functions.OneArgFunction {
    public final int selector;
    public final MainActivity activity;

    public MainActivityFunction(MainActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        // Selector 0 is the home tab, and every other value, negatives included, goes to the me
        // tab.
        switch (selector) {
            case 0:
                return MainActivity.onHomeTabClick(this.activity, (android.view.View) value);
            default:
                return MainActivity.onMeTabClick(this.activity, (android.view.View) value);
        }
    }
}
