/*
 * Stand-in for the saved-state side of a SavedStateHandle under the name that the decompiled copy
 * androidx/activity/SavedStateSupplier.java uses (r0_2, the build's name): the handle, and its saved state as a Bundle.
 */
package androidx.lifecycle;

import android.os.Bundle;

public final class r0_2 {
    public final SavedStateHandle handle;

    public r0_2(SavedStateHandle handle) {
        this.handle = handle;
    }

    public static Bundle a(r0_2 holder) {
        return holder.handle.savedStateProvider().saveState();
    }
}
