/*
 * Context-ready listener that calls ContextAwareComponent.a with the host stored at construction, ignoring the
 * component it is handed.
 */
package androidx.activity;

import contextaware.ContextReadyListener;

public final class FragmentHostAttacher
implements ContextReadyListener {
    public final androidx.fragment.app.FragmentHostActivity a;

    public FragmentHostAttacher(androidx.fragment.app.FragmentHostActivity host) {
        this.a = host;
    }

    @Override
    public final void onContextReady(ContextAwareComponent component) {
        ContextAwareComponent.a(a);
    }
}
