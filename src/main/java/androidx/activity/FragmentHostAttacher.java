/*
 * Context-ready listener that calls q_2.a with the host stored at construction, ignoring the
 * component it is handed.
 */
package androidx.activity;

import contextaware.ContextReadyListener;

public final class FragmentHostAttacher
implements ContextReadyListener {
    public final androidx.fragment.app.n0_2 a;

    public FragmentHostAttacher(androidx.fragment.app.n0_2 host) {
        this.a = host;
    }

    @Override
    public final void onContextReady(q_2 component) {
        q_2.a(a);
    }
}
