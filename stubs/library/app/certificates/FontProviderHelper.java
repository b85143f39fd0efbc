/*
 * Stand-in for emoji2's FontRequestEmojiCompatConfig.FontProviderHelper under the name that the copy
 * androidx/activity/DeferredTask.java uses (kind 16): that helper itself (fetchFonts, buildTypeface).
 */
package app.certificates;

import androidx.emoji2.text.FontRequestEmojiCompatConfig;

public class FontProviderHelper extends FontRequestEmojiCompatConfig.FontProviderHelper {
}
