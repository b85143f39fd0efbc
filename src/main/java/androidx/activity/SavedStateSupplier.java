/*
 * Supplies a saved-state Bundle chosen by kind: kind 0 returns what q_2.b produces for the target,
 * and any other kind returns r0_2.a for the target.
 */
package androidx.activity;

import android.os.Bundle;

import savedstate.BundleProvider;

public final class SavedStateSupplier
implements BundleProvider {
    public final int a;
    public final Object b;

    public SavedStateSupplier(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final Bundle saveState() {
        switch (a) {
            case 0:
                return q_2.b((androidx.fragment.app.n0_2) b);
            default:
                return androidx.lifecycle.r0_2.a((androidx.lifecycle.r0_2) b);
        }
    }
}
