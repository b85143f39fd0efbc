/*
 * Shows image loads in an ImageView. It keeps the active Request in a dedicated view tag and puts
 * placeholder, error and loaded content into the view, starting a loaded resource that is
 * Animatable. Size measurement is shared with SizeDeterminer. getSize answers at once when both
 * dimensions are known; otherwise it queues the callback and registers one PreDrawListener, which
 * reports the size on a later pre-draw pass. onResourceCleared removes that listener and empties
 * the queue, so a cleared target receives no size.
 */
package target;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.ng.nova.loan.nairamax.R;

import java.util.ArrayList;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;

public final class ImageViewTarget implements Target {

    /**
     * Holds the queued size callbacks and the single registered pre-draw listener; PreDrawListener
     * reads and resets both, so the two classes share this state.
     */
    public final SizeDeterminer sizeDeterminer;

    /**
     * Non-null only while the last ready resource implemented Animatable; showing a placeholder,
     * an error or a cleared state resets it.
     */
    public Animatable animatable;

    public final ImageView view;

    /**
     * Selects how setResourceInternal applies a resource: 0 means Bitmap, and every other value
     * means Drawable.
     */
    public final int type;

    public ImageViewTarget(ImageView imageView, int type) {
        this.type = type;
        this.view = imageView;
        this.sizeDeterminer = new SizeDeterminer(imageView);
    }

    @Override
    public final void setRequest(Request request) {
        // Stores the request under its own tag id, which leaves the view's ordinary tag free;
        // getRequest reads the same id back.
        view.setTag(R.id.glide_custom_view_target_tag, request);
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        // Drops the previous content and the animatable reference before the error drawable is
        // shown, so later lifecycle calls no longer touch the old resource.
        setResourceInternal(null);
        animatable = null;
        view.setImageDrawable(errorDrawable);
    }

    @Override
    public final void onStart() {
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public final void getSize(SizeReadyCallback cb) {
        ArrayList callbacks = sizeDeterminer.callbacks;
        View targetView = sizeDeterminer.view;
        int horizontalPadding = targetView.getPaddingLeft() + targetView.getPaddingRight();
        ViewGroup.LayoutParams widthParams = targetView.getLayoutParams();
        // A view with no layout params contributes 0 as its requested width; the same rule applies
        // to height below.
        int paramWidth = widthParams != null ? widthParams.width : 0;
        int currentWidth = sizeDeterminer.getTargetDimension(targetView.getWidth(), paramWidth, horizontalPadding);
        int verticalPadding = targetView.getPaddingTop() + targetView.getPaddingBottom();
        ViewGroup.LayoutParams heightParams = targetView.getLayoutParams();
        int paramHeight = heightParams != null ? heightParams.height : 0;
        int currentHeight = sizeDeterminer.getTargetDimension(targetView.getHeight(), paramHeight, verticalPadding);
        // While either dimension is still unknown, wait for the next pre-draw pass.
        if (currentWidth <= 0 && currentWidth != Integer.MIN_VALUE
                || currentHeight <= 0 && currentHeight != Integer.MIN_VALUE) {
            // For example, width 0 with height 300 waits here, while width 200 with height
            // Integer.MIN_VALUE counts as known and skips the wait. The contains check keeps a
            // callback from being queued twice when getSize repeats before layout.
            if (!callbacks.contains(cb)) {
                callbacks.add(cb);
            }
            // Only one listener is registered per SizeDeterminer. PreDrawListener nulls this field
            // after delivering, which lets a later wait register a fresh listener.
            if (sizeDeterminer.preDrawListener == null) {
                targetView.getViewTreeObserver().addOnPreDrawListener(
                        sizeDeterminer.preDrawListener = new PreDrawListener(sizeDeterminer));
            }
            return;
        }
        // Both dimensions are known, so the callback is answered synchronously and never queued.
        cb.onSizeReady(currentWidth, currentHeight);
    }

    @Override
    public final void onLoadStarted(Drawable placeholderDrawable) {
        setResourceInternal(null);
        animatable = null;
        view.setImageDrawable(placeholderDrawable);
    }

    @Override
    public final Request getRequest() {
        Object tag = view.getTag(R.id.glide_custom_view_target_tag);
        if (tag == null) {
            return null;
        }

        if (tag instanceof Request) {
            return (Request) tag;
        }

        // Any other object stored under this id is rejected with an exception instead of being
        // returned as a request.
        throw new IllegalArgumentException(
                "You must not call setTag() on a view Glide is targeting");
    }

    @Override
    public final void onDestroy() {
        // Intentionally empty.
    }

    @Override
    public final void onResourceCleared(Drawable placeholder) {
        // Stops any pending measurement so queued callbacks never fire after clearing. Removal is
        // attempted only on a live observer, because a dead ViewTreeObserver throws on removal.
        ViewTreeObserver observer = sizeDeterminer.view.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(sizeDeterminer.preDrawListener);
        }
        sizeDeterminer.preDrawListener = null;
        sizeDeterminer.callbacks.clear();
        if (animatable != null) {
            animatable.stop();
        }
        setResourceInternal(null);
        animatable = null;
        view.setImageDrawable(placeholder);
    }

    @Override
    public final void onResourceReady(Object resource) {
        // The resource is put into the view first; only after that is it checked for Animatable
        // and started.
        setResourceInternal(resource);
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
    }

    @Override
    public final void removeCallback(SizeReadyCallback sizeReadyCallback) {
        // Removes only the queued callback. A registered listener stays until the next pre-draw or
        // onResourceCleared.
        sizeDeterminer.callbacks.remove(sizeReadyCallback);
    }

    @Override
    public final void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public final String toString() {
        return "Target for: " + view;
    }

    /**
     * The resource must match type: with type 0 a non-Bitmap fails the cast, and with any other
     * type a non-Drawable fails it. Null passes either cast and empties the view.
     */
    public final void setResourceInternal(Object resource) {
        switch (type) {
            case 0 -> {
                Bitmap bitmap = (Bitmap) resource;
                view.setImageBitmap(bitmap);
            }
            default -> {
                Drawable drawable = (Drawable) resource;
                view.setImageDrawable(drawable);
            }
        }

    }
}
