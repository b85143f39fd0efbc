/*
 * The app's time helper, which the build had folded into this class.
 */
package androidx.activity;

import com.bumptech.glide.f_2;

public final class h_2 {
    private h_2() {
    }

    /** The local time of an epoch-millisecond instant, as reported with tracking events. */
    public static String f(long time) {
        return f_2.x(time);
    }
}
