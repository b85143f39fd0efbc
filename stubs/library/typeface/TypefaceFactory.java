/*
 * Stand-in for androidx.core's TypefaceCompat implementation holder, used only by the copy
 * androidx/activity/DeferredTask.java (kind 16): builds a Typeface from fetched fonts.
 */
package typeface;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat;

import fonts.FontInfo;

public final class TypefaceFactory {
    public static final TypefaceFactory impl = new TypefaceFactory();

    private TypefaceFactory() {
    }

    public Typeface createFromFonts(Context context, FontInfo[] fonts, int style) {
        FontsContractCompat.FontInfo[] infos = new FontsContractCompat.FontInfo[fonts.length];
        for (int i = 0; i < fonts.length; i++) {
            infos[i] = fonts[i].info;
        }
        return TypefaceCompat.createFromFontInfo(context, null, infos, style);
    }
}
