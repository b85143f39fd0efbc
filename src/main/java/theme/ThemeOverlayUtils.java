/*
 * Wraps a context in a ContextThemeWrapper that carries the overlay theme named by the
 * materialThemeOverlay attribute. It then layers any extra overlay styles on top, followed by the
 * theme attribute set on the view. The context comes back unchanged when no overlay is set, or
 * when it is already a wrapper for that same overlay, which avoids stacking identical wrappers.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.ng.nova.loan.nairamax.R;

import wrapper.ContextThemeWrapper;

public abstract class ThemeOverlayUtils {

    /**
     * Checked in order: the platform theme attribute first, then the app's own theme attribute as
     * a fallback.
     */
    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

    public static Context wrap(Context context, AttributeSet set, int defStyle, int defRes) {
        // Passes no extra overlay attributes, so only the material overlay and the theme attribute
        // are applied.
        return applyThemeOverlay(context, set, defStyle, defRes, new int[0]);
    }

    public static Context applyThemeOverlay(
            Context context,
            AttributeSet set,
            int defStyleAttr,
            int defStyleRes,
            int[] additionalOverlayThemeAttrs) {

        TypedArray a =
                context.obtainStyledAttributes(set, overlayAttrs, defStyleAttr, defStyleRes);

        int materialThemeOverlayResId = a.getResourceId(0 /* index */, 0);

        a.recycle();

        // For example, a ContextThemeWrapper whose themeResource already equals the resolved
        // overlay id is returned as it is.
        boolean isContextWrapper =
                context instanceof ContextThemeWrapper
                        && ((ContextThemeWrapper) context).themeResource == materialThemeOverlayResId;

        if (materialThemeOverlayResId == 0 || isContextWrapper) {
            return context;
        }

        ContextThemeWrapper contextWithThemeOverlay =
                new ContextThemeWrapper(context, materialThemeOverlayResId);

        int[] additionalOverlayThemeResIds = new int[additionalOverlayThemeAttrs.length];
        // Extra attributes are resolved only when some were passed; an attribute that is not set
        // yields 0.
        if (additionalOverlayThemeAttrs.length > 0) {
            TypedArray additionalOverlayThemeAttrsTypedArray =
                    context.obtainStyledAttributes(
                            set, additionalOverlayThemeAttrs, defStyleAttr, defStyleRes);

            for (int i = 0; i < additionalOverlayThemeAttrs.length; i++) {
                additionalOverlayThemeResIds[i] =
                        additionalOverlayThemeAttrsTypedArray.getResourceId(i, 0);
            }

            additionalOverlayThemeAttrsTypedArray.recycle();
        }

        // Styles are applied in array order with force set to true, so a later style overrides
        // values from an earlier one.
        for (int additionalOverlayThemeResId : additionalOverlayThemeResIds) {
            // Skip empty style resources.
            if (additionalOverlayThemeResId != 0) {
                contextWithThemeOverlay
                        .getTheme()
                        .applyStyle(additionalOverlayThemeResId, true);
            }
        }

        // Resolved against the original context with no default style attribute or default style
        // resource.
        TypedArray customMaterialAnimationsTypedArray = context.obtainStyledAttributes(set, themeAttrs);

        int resId = customMaterialAnimationsTypedArray.getResourceId(0 /* index */, 0);

        if (resId == 0) {
            resId = customMaterialAnimationsTypedArray.getResourceId(1 /* index */, 0);
        }

        customMaterialAnimationsTypedArray.recycle();

        // Skip an empty style resource.
        if (resId != 0) {
            // Applied last with force set to true, so the view's theme attribute overrides values
            // from every overlay above.
            contextWithThemeOverlay.getTheme().applyStyle(resId, true);
        }

        return contextWithThemeOverlay;
    }
}
