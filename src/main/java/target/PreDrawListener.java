/*
 * A pre-draw hook with two modes, chosen by the constructor used. In SizeDeterminer mode it waits
 * until layout gives usable dimensions, delivers them to every queued SizeReadyCallback, then
 * unregisters itself and resets the determiner's listener field so a later getSize can install a
 * new one. In CoordinatorLayout mode it forwards every pre-draw to that layout. Every path returns
 * true, so drawing is never cancelled.
 */
package target;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayoutEvents;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import com.bumptech.glide.request.target.SizeReadyCallback;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    /**
     * In mode 0 this is a WeakReference to the SizeDeterminer, so the listener does not keep it
     * reachable; in mode 1 it is the CoordinatorLayout itself.
     */
    public final Object reference;
    public final int type;

    public PreDrawListener(SizeDeterminer sizeDeterminer) {
        this.type = 0;
        this.reference = new WeakReference<>(sizeDeterminer);
    }

    public PreDrawListener(CoordinatorLayout coordinatorLayout) {
        this.type = 1;
        this.reference = coordinatorLayout;
    }

    @Override
    public final boolean onPreDraw() {
        switch (type) {
            case 0 -> {
                if (Log.isLoggable("ViewTarget", Log.VERBOSE)) {
                    Log.v("ViewTarget", "OnGlobalLayoutListener called attachStateListener=" + this);
                }

                SizeDeterminer sizeDeterminer = ((WeakReference<SizeDeterminer>) reference).get();
                // If the determiner has been collected, nothing is measured and the frame still
                // draws.
                if (sizeDeterminer != null) {
                    ArrayList cbs = sizeDeterminer.callbacks; View view = sizeDeterminer.view;
                    // With nothing to deliver, for example after every callback was removed, the
                    // listener returns early and stays registered.
                    if (cbs.isEmpty()) {
                        return true;
                    }

                    int horizontalPadding = view.getPaddingLeft() + view.getPaddingRight();
                    ViewGroup.LayoutParams widthParams = view.getLayoutParams();
                    int paramWidth = widthParams != null ? widthParams.width : 0;
                    int currentWidth = sizeDeterminer.getTargetDimension(view.getWidth(), paramWidth, horizontalPadding);
                    int verticalPadding = view.getPaddingTop() + view.getPaddingBottom();
                    ViewGroup.LayoutParams heightParams = view.getLayoutParams();
                    int paramHeight = heightParams != null ? heightParams.height : 0;
                    int currentHeight = sizeDeterminer.getTargetDimension(view.getHeight(), paramHeight, verticalPadding);
                    // Keep waiting while either dimension is still unknown.
                    if (currentWidth <= 0 && currentWidth != Integer.MIN_VALUE
                            || currentHeight <= 0 && currentHeight != Integer.MIN_VALUE) {
                        return true;
                    }

                    // Iterates over a copy, so a callback that adds or removes callbacks during
                    // onSizeReady cannot disturb the loop.
                    for (Object cb : new ArrayList<>(cbs)) {
                        ((SizeReadyCallback) cb).onSizeReady(currentWidth, currentHeight);
                    }

                    ViewTreeObserver observer = view.getViewTreeObserver();
                    if (observer.isAlive()) {
                        observer.removeOnPreDrawListener(sizeDeterminer.preDrawListener);
                    }

                    // Nulling the field and clearing the queue after delivery lets
                    // ImageViewTarget.getSize register a fresh listener for the next wait.
                    sizeDeterminer.preDrawListener = null;
                    cbs.clear();
                }
                return true;
            }
            default -> {
                CoordinatorLayoutEvents.onChildViewsChanged((CoordinatorLayout) reference, 0);
                return true;
            }
        }
    }
}
