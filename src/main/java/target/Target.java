/*
 * The contract a request drives: a target records and returns its Request, receives placeholder,
 * error, ready and cleared content, and reports its size through SizeReadyCallback, which
 * removeCallback withdraws.
 */
package target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.LifecycleListener;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;

public interface Target extends LifecycleListener {
    void setRequest(Request request);

    void onLoadFailed(Drawable errorDrawable);

    void getSize(SizeReadyCallback sizeReadyCallback);

    void onLoadStarted(Drawable placeholderDrawable);

    Request getRequest();

    void onResourceCleared(Drawable placeholder);

    void onResourceReady(Object object);

    void removeCallback(SizeReadyCallback cb);
}
