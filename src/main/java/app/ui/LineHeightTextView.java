/*
 * A text view that, after applying a text appearance style, also sets a line height read from that
 * style. setTextAppearance first lets the base class apply the style. Then, when a theme boolean
 * allows it, it reads the style's attributes and passes two attribute indices to
 * getFirstDimensionPixelSize. That helper returns the first non-negative pixel size, following
 * theme attribute references, or -1; only a non-negative result changes the line height.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.bumptech.glide.CommonUtils;
import com.google.android.material.resources.MaterialAttributes;
import com.ng.nova.loan.nairamax.R;

import app.res.TextAppearanceStyleable;
import app.ui.adapter.BaseTextView;

/**
 * Text view that also applies a line height taken from its text appearance.
 */
public final class LineHeightTextView extends BaseTextView {

     /**
      * Only the three-argument constructor is declared, and it passes everything to BaseTextView
      * unchanged.
      */
     public LineHeightTextView(
        Context context, AttributeSet attrs, int defStyleAttr) {
        super(
        context, attrs, defStyleAttr);
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        // Runs before the line-height logic so that the base appearance is applied first and any
        // line height set afterwards is not overwritten by it.
        super.setTextAppearance(context, resId);

        // The third argument is the result used when the theme does not define the attribute, so
        // line height is applied unless a theme turns it off.
        if (MaterialAttributes.resolveBoolean(
                context,
                R.attr.textAppearanceLineHeightEnabled,
                true)) {

            TypedArray
                    ta =
                    context
                            .getTheme()
                            .obtainStyledAttributes(resId, TextAppearanceStyleable.TextAppearance);
            // Indices 2 and 4 are tried in that order, and the first one yielding a non-negative
            // size wins. Theme references are resolved with getContext(), the view's own context,
            // not the context parameter.
            int lineHeight

                    = getFirstDimensionPixelSize(
                    getContext(), ta, 2, 4);

            // Recycled right after reading, since the result is already held in a local int.
            ta.recycle();

            // A result of -1 means neither index gave a size, so the current line height is kept.
            // Zero passes this check and is applied.
            if (lineHeight >= 0) {
                setLineHeight(lineHeight);
            }
        }
    }

    /**
     * Returns the first non-negative dimension among the given attributes,
     * following theme attribute references, or -1 if there is none.
     */
    public static int getFirstDimensionPixelSize(
            Context context, TypedArray attributes,
            int... styleableResIds) {
        // -1 is the "not found" marker; empty varargs return it unchanged.
        int firstDimension = -1;
        // The loop stops at the first non-negative size. For example, with indices {2, 4}: if
        // index 2 is undefined, getValue returns false, the else branch yields -1, and the loop
        // moves on to 4.
        for (int i = 0; i < styleableResIds.length && firstDimension < 0; i++) {
            TypedValue value = new TypedValue();
            if (attributes.getValue(styleableResIds[i], value)
                    && value.type == TypedValue.TYPE_ATTRIBUTE) {

                // For an attribute reference, value.data holds the referenced attribute id, which
                // is looked up in the current theme.
                TypedArray remapped = context.getTheme().obtainStyledAttributes(new int[]{value.data});

                // Gives -1 if the theme does not define the referenced attribute, so the loop goes
                // on to the next index.
                firstDimension = remapped.getDimensionPixelSize(0, -1);

                remapped.recycle();

            } else {
                // Handles both undefined attributes (returns -1) and directly stored dimensions,
                // which are converted to whole pixels.
                firstDimension = attributes.getDimensionPixelSize(styleableResIds[i], -1);
            }
        }
        // Either the first size that is zero or more, or -1 when none was found.
        return firstDimension;
    }
}
