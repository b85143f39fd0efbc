/*
 * The app's time and string helpers.
 */
package androidx.activity;

import com.bumptech.glide.CommonUtils;

public final class StringUtils {
    private StringUtils() {
    }

    /** The local time of an epoch-millisecond instant, as reported with tracking events. */
    public static String f(long time) {
        return CommonUtils.x(time);
    }

    /** The first parts of a message, joined, for the caller to append the rest. */
    public static StringBuilder joinToBuilder(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    /** Two strings joined. */
    public static String join(String a, String b) {
        return a + b;
    }
}
