/*
 * Stand-in for the text view base of material's MaterialTextView, used only by the copy
 * app/ui/LineHeightTextView.java: appcompat's AppCompatTextView.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BaseTextView extends AppCompatTextView {
    public BaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
