/*
 * Stand-in for material's TextAppearance styleable, used only by the copy app/ui/LineHeightTextView.java,
 * which reads the line height at indices 2 (android:lineHeight) and 4 (lineHeight).
 */
package app.res;

import com.ng.nova.loan.nairamax.R;

public final class TextAppearanceStyleable {
    public static final int[] TextAppearance = {
            android.R.attr.textSize,
            android.R.attr.textStyle,
            android.R.attr.lineHeight,
            R.attr.fontFamily,
            R.attr.lineHeight,
    };

    private TextAppearanceStyleable() {
    }
}
