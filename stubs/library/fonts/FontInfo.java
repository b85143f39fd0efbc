/*
 * Stand-in for androidx.core's FontsContractCompat.FontInfo as the copy androidx/activity/DeferredTask.java
 * (kind 16) reads it: the font's result code and content URI, beside the font info itself.
 */
package fonts;

import android.net.Uri;

import androidx.core.provider.FontsContractCompat;

public final class FontInfo {
    public final FontsContractCompat.FontInfo info;
    public final int resultCode;
    public final Uri uri;

    public FontInfo(FontsContractCompat.FontInfo info) {
        this.info = info;
        this.resultCode = info.getResultCode();
        this.uri = info.getUri();
    }
}
