/*
 * Runnable that, depending on its selector, either starts the fragment's initial process request
 * or makes MainActivity begin observing home data.
 */
package com.ng.nova.loan.nairamax.ui;

// Posts deferred work to HomeFragment or MainActivity by selector.
public final class HomeStartRunnable implements Runnable {
    public final int selector;
    public final Object target;

    public HomeStartRunnable(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void run() {
        // Target is cast per branch: selector 0 needs a HomeFragment, any other needs a
        // MainActivity.
        switch (selector) {
            case 0:
                HomeFragment.requestProcessOnInit((HomeFragment) this.target);
                return;
            default:
                MainActivity.startObservingHome((MainActivity) this.target);
                return;
        }
    }
}
