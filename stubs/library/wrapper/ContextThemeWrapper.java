/*
 * Stand-in for the ContextThemeWrapper that material's MaterialThemeOverlay makes, used only by the
 * copy theme/ThemeOverlayUtils.java: appcompat's ContextThemeWrapper that also shows the theme it was made
 * with, so that a context the copy has already wrapped with an overlay is not wrapped again.
 */
package wrapper;

import android.content.Context;

public class ContextThemeWrapper extends androidx.appcompat.view.ContextThemeWrapper {
    public final int themeResource;

    public ContextThemeWrapper(Context base, int themeResource) {
        super(base, themeResource);
        this.themeResource = themeResource;
    }
}
