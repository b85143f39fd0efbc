/*
 * Stand-in for emoji2's MetadataRepo as the copy androidx/activity/DeferredTask.java (kind 16) builds it:
 * the emoji metadata read from a font's buffer, for its typeface.
 */
package metadata;

import android.graphics.Typeface;

import androidx.emoji2.text.MetadataRepo;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class EmojiMetadata {
    public final MetadataRepo repo;

    public EmojiMetadata(Typeface typeface, ByteBuffer buffer) throws IOException {
        this.repo = MetadataRepo.create(typeface, buffer);
    }
}
