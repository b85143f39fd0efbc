/*
 * The app's click and time helpers.
 */
package com.bumptech.glide;

import android.view.View;

import app.click.ViewClickWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class CommonUtils {
    private CommonUtils() {
    }

    /** Sets a click listener that drops clicks coming within 500 ms of the last accepted one. */
    public static void t(View view, Function1<? super View, ?> block) {
        view.setOnClickListener(new ViewClickWrapper(new Ref.LongRef(), 1, block));
    }

    /** The time of an epoch-millisecond instant as reported with tracking events. */
    public static String x(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    /** The whole seconds from start to end, as reported with tracking events. */
    public static String i(long end, long start) {
        return String.valueOf((end - start) / 1000);
    }
}
