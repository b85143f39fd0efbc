/*
 * The app's Adjust initialiser, which the build had folded into this class: starts the
 * Adjust SDK once, with the application as its event-tracking listener.
 */
package com.bumptech.glide;

import android.app.Application;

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
