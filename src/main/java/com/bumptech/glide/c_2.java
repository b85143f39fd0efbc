/*
 * The app's Adjust initialiser and colour helper, which the build had folded into this class: starts the
 * Adjust SDK once, with the application as its event-tracking listener.
 */
package com.bumptech.glide;

import android.app.Application;
import android.content.Context;

import androidx.core.content.ContextCompat;

import app.constants.Constants;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;

public final class c_2 {
    /** Whether the SDK has been started. */
    public static boolean e;

    private c_2() {
    }

    /** The colour of a colour resource. */
    public static int t(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static void B(Application app) {
        AdjustConfig config = new AdjustConfig(app, Constants.ADJUST_API, AdjustConfig.ENVIRONMENT_PRODUCTION);
        if (app instanceof OnEventTrackingSucceededListener) {
            config.setOnEventTrackingSucceededListener((OnEventTrackingSucceededListener) app);
        }
        if (app instanceof OnEventTrackingFailedListener) {
            config.setOnEventTrackingFailedListener((OnEventTrackingFailedListener) app);
        }
        Adjust.initSdk(config);
        e = true;
    }
}
