/*
 * The app's time helper, which the build had folded into this class.
 */
package androidx.activity;

import com.bumptech.glide.CommonUtils;

public final class h_2 {
    private h_2() {
    }

    /** The local time of an epoch-millisecond instant, as reported with tracking events. */
    public static String f(long time) {
        return CommonUtils.x(time);
    }

    /** The first parts of a message, joined, for the caller to append the rest (outlined by the build). */
    public static StringBuilder u(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    /** Two strings joined (outlined by the build). */
    public static String A(String a, String b) {
        return a + b;
    }
}
