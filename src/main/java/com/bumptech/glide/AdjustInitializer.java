/*
 * The app's Adjust initialiser: starts the Adjust SDK once, with the application as its event-tracking
 * listener.
 */
package com.bumptech.glide;

import android.app.Application;

import app.constants.Constants;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;

public final class AdjustInitializer {
    /** Whether the SDK has been started. */
    public static boolean initialized;

    private AdjustInitializer() {
    }

    public static void init(Application app) {
        AdjustConfig config = new AdjustConfig(app, Constants.ADJUST_API, AdjustConfig.ENVIRONMENT_PRODUCTION);
        if (app instanceof OnEventTrackingSucceededListener) {
            config.setOnEventTrackingSucceededListener((OnEventTrackingSucceededListener) app);
        }
        if (app instanceof OnEventTrackingFailedListener) {
            config.setOnEventTrackingFailedListener((OnEventTrackingFailedListener) app);
        }
        Adjust.initSdk(config);
        initialized = true;
    }
}
