/*
 * Stand-in for emoji2's FontRequestEmojiCompatConfig.FontRequestMetadataLoader, used only by the
 * copy androidx/activity/DeferredTask.java, whose kind 16 loads the emoji font for it: the font request and its
 * provider, the callback told the loaded metadata (I) or the failure (F), and the lock that guards it.
 */
package emoji;

import android.content.Context;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;

import app.certificates.FontProviderHelper;
import fonts.FontInfo;
import metadata.EmojiMetadata;

public final class FontEmojiLoader {
    /** EmojiCompat's loader callback: I = onLoaded, F = onFailed. */
    public static final class Callback {
        private final EmojiCompat.MetadataRepoLoaderCallback target;

        public Callback(EmojiCompat.MetadataRepoLoaderCallback target) {
            this.target = target;
        }

        public void I(EmojiMetadata metadata) {
            target.onLoaded(metadata.repo);
        }

        public void F(Throwable throwable) {
            target.onFailed(throwable);
        }
    }

    public final Context context;
    public final FontRequest request;
    public final FontProviderHelper fontProvider;
    public final Object lock = new Object();
    public Callback callback;

    public FontEmojiLoader(Context context, FontRequest request, FontProviderHelper fontProvider, Callback callback) {
        this.context = context.getApplicationContext();
        this.request = request;
        this.fontProvider = fontProvider;
        this.callback = callback;
    }

    /** The first font the provider offers for the request. */
    public FontInfo fetchFont() throws Exception {
        FontsContractCompat.FontFamilyResult result = fontProvider.fetchFonts(context, request);
        if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return new FontInfo(fonts[0]);
    }

    /** Lets go of the callback once the load is over. */
    public void cleanUp() {
        synchronized (lock) {
            callback = null;
        }
    }
}
