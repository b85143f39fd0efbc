/*
 * As an insets listener it passes the view and insets to one of thirteen
 * screen-specific handlers picked by the selector, and returns whatever that handler returns so
 * the caller keeps or consumes the insets. The static methods are thin accessors for platform
 * fields and constants.
 */
package com.ng.nova.loan.nairamax.ui;

import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.graphics.Insets;
import android.window.OnBackInvokedDispatcher;

// Routes window insets to the owning screen by selector; also holds small platform API helpers.
public final class WindowInsetsRouter implements androidx.core.view.OnApplyWindowInsetsListener {
    /**
     * Chooses the insets handler.
     */
    public final int selector;

    public WindowInsetsRouter(int selector) {
        this.selector = selector;
    }

    public static int getColorMode(Configuration configuration) {
        return configuration.colorMode;
    }

    public static ColorSpace.Named displayP3() {
        return ColorSpace.Named.DISPLAY_P3;
    }

    /**
     * Plain cast, so an object of another type throws ClassCastException.
     */
    public static ImageDecoder.Source toImageDecoderSource(Object value) {
        return (ImageDecoder.Source) value;
    }

    /**
     * Plain cast, failing the same way for any other type.
     */
    public static OnBackInvokedDispatcher toOnBackInvokedDispatcher(Object value) {
        return (OnBackInvokedDispatcher) value;
    }

    /**
     * Writes the field directly on the given Configuration, so the change is visible to every
     * holder of that object.
     */
    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace inPreferredColorSpace) {
        options.inPreferredColorSpace = inPreferredColorSpace;
    }

    public static ColorSpace.Named srgb() {
        return ColorSpace.Named.SRGB;
    }

    /**
     * Reads the bottom inset of a platform Insets value.
     */
    public static int getBottom(Insets insets) {
        return insets.bottom;
    }

    @Override
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(android.view.View view, androidx.core.view.WindowInsetsCompat insets) {
        // Some screens have two entries, such as side and top insets for QuotaConfirmActivity and
        // RepaymentTrialActivity, so each view needs its own selector. Unlisted values reach
        // WorkInformationActivity.
        switch (selector) {
            case 0:
                return MainActivity.applyInsetsPadding(view, insets);
            case 1:
                return MoreActivity.applyInsetsPadding(view, insets);
            case 2:
                return PersonalInformationActivity.applyWindowInsetPadding(view, insets);
            case 3:
                return ProductMultiActivity.applyTopInsets(view, insets);
            case 4:
                return ProductSingleActivity.onApplyWindowInsets(view, insets);
            case 5:
                return QuotaConfirmActivity.applySideInsets(view, insets);
            case 6:
                return QuotaConfirmActivity.applyTopInset(view, insets);
            case 7:
                return RepayActivity.applyKeyboardAwareInsets(view, insets);
            case 8:
                return RepaymentTrialActivity.onApplySideInsets(view, insets);
            case 9:
                return RepaymentTrialActivity.onApplyTopInsets(view, insets);
            case 10:
                return ResearchActivity.applyKeyboardAwareInsets(view, insets);
            case 11:
                return SplashActivity.onApplyWindowInsets(view, insets);
            default:
                return WorkInformationActivity.onApplyWindowInsets(view, insets);
        }
    }
}
