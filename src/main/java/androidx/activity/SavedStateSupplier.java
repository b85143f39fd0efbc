/*
 * Supplies a saved-state Bundle chosen by kind: kind 0 returns what ContextAwareComponent.b produces for the target,
 * and any other kind returns the saved state of the target SavedStateHandle.
 */
package androidx.activity;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

public final class SavedStateSupplier
implements SavedStateRegistry.SavedStateProvider {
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
                return ContextAwareComponent.b((androidx.fragment.app.FragmentHostActivity) b);
            default:
                return ((androidx.lifecycle.SavedStateHandle) b).savedStateProvider().saveState();
        }
    }
}
