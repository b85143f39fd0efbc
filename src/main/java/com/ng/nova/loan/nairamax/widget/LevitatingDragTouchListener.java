/*
 * Drives a floating view that can be dragged and then snaps to the left or right screen edge. Down
 * records the start points. Move shifts the view once the finger has moved more than 5 pixels. Up
 * or cancel either snaps after a drag or fires the click callback. A swipe toward the edge just
 * snapped to slides the icon mostly out and fades it. The next down outside the rejected area
 * brings the icon back and suppresses that gesture's click. State shared across events lives on
 * the LevitatingDragView.
 */
package com.ng.nova.loan.nairamax.widget;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.functions.Function0;

public final class LevitatingDragTouchListener implements View.OnTouchListener {
    public final LevitatingDragView dragView;
    public final float touchSlop;

    public LevitatingDragTouchListener(LevitatingDragView levitatingDragView, float touchSlop) {
        this.dragView = levitatingDragView;
        this.touchSlop = touchSlop;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        LevitatingDragView levitatingDragView = this.dragView;
        View iconView = levitatingDragView.iconView;
        boolean wasAtLeftEdge = levitatingDragView.isAtLeftEdge;
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN and is handled at the end. Up (1), move (2) and cancel (3) go
        // through this branch, and any other action is consumed with no change.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_CANCEL) {
                return true;
            }
            // Horizontal distance from the down point to the current point. Unlike touchStartX it
            // is never reset during moves, so on release it measures the whole gesture.
            float rawX = motionEvent.getRawX() - levitatingDragView.downRawX;
            if (action == MotionEvent.ACTION_MOVE) {
                float dx = motionEvent.getRawX() - levitatingDragView.touchStartX;
                float dy = motionEvent.getRawY() - levitatingDragView.touchStartY;
                boolean movedX = false;
                // Either axis must move more than 5 pixels, so small jitter during a tap is not
                // treated as a drag.
                if (Math.abs(dx) > 5.0f) {
                    movedX = true;
                }
                if (movedX || Math.abs(dy) > 5.0f) {
                    levitatingDragView.isDragging = true;
                    levitatingDragView.setX(Math.min(levitatingDragView.getX() + dx, ((float) levitatingDragView.screenWidth) - ((float) levitatingDragView.getWidth())));
                    levitatingDragView.setY(Math.min(levitatingDragView.getY() + dy, (float) (levitatingDragView.screenHeight - levitatingDragView.getHeight())));
                    // Resetting the reference point makes each move's delta relative to the
                    // previous move rather than to the down point.
                    levitatingDragView.touchStartX = motionEvent.getRawX();
                    levitatingDragView.touchStartY = motionEvent.getRawY();
                }
                return true;
            } else if (levitatingDragView.isDragging) {
                // Snap to the nearest horizontal screen edge.
                if (levitatingDragView.getX() + ((float) (levitatingDragView.getWidth() / 2)) >= ((float) (levitatingDragView.screenWidth / 2))) {
                    // isAtLeftEdge records the side: false after snapping right and true after
                    // snapping left. For example, with screen width 1080 and view width 200 at
                    // x=500, the centre is 600, which is at least 540, so the view animates to
                    // x=880.
                    levitatingDragView.isAtLeftEdge = false;
                    levitatingDragView.animate().x(((float) levitatingDragView.screenWidth) - ((float) levitatingDragView.getWidth())).setDuration(200).start();
                } else {
                    levitatingDragView.isAtLeftEdge = true;
                    levitatingDragView.animate().x(0.0f).setDuration(200).start();
                }
                // The icon half-hides only if no hide is showing, the gesture did not start with a
                // reveal, and rawX exceeds touchSlop toward the chosen edge: below -touchSlop on
                // the left or above touchSlop on the right.
                if (!levitatingDragView.isIconHidden && !levitatingDragView.clickSuppressed && ((levitatingDragView.isAtLeftEdge && rawX < (-this.touchSlop)) || (!levitatingDragView.isAtLeftEdge && rawX > this.touchSlop))) {
                    // Requiring the same side as before the gesture means a drag across to the
                    // opposite edge does not also hide the icon.
                    if (wasAtLeftEdge == levitatingDragView.isAtLeftEdge) {
                        int width = levitatingDragView.getWidth();
                        // The icon shifts by 66% of the view width, negative on the left edge, and
                        // fades to 40% alpha over 200 ms.
                        iconView.animate().translationX((levitatingDragView.isAtLeftEdge ? -width : width) * 0.66f).alpha(0.4f).setDuration(200).start();
                        levitatingDragView.isIconHidden = true;
                    }
                }
            } else {
                // A release without a drag counts as a click, unless the icon is half-hidden or
                // this gesture began by revealing it.
                if (!levitatingDragView.isIconHidden && !levitatingDragView.clickSuppressed) {
                    Function0 clickListener = levitatingDragView.viewClickListener;
                    if (clickListener != null) {
                        clickListener.invoke();
                    }
                }
            }
            // Cleared on every up or cancel, so a reveal suppresses the click of its own gesture
            // only.
            levitatingDragView.clickSuppressed = false;
            return true;
        }
        levitatingDragView.downRawX = motionEvent.getRawX();
        levitatingDragView.touchStartX = motionEvent.getRawX();
        levitatingDragView.touchStartY = motionEvent.getRawY();
        // Each gesture starts as a non-drag. Only a move beyond the threshold sets it again.
        levitatingDragView.isDragging = false;
        if (levitatingDragView.isIconHidden) {
            // While the icon is half-hidden, a down returns false in two cases: on the left edge
            // when the local x is below 66% of the width, and on the right edge when it is above
            // 33%. Returning false means the view does not receive the rest of that gesture.
            if ((levitatingDragView.isAtLeftEdge && motionEvent.getX() < ((float) levitatingDragView.getWidth()) * 0.66f) || (!levitatingDragView.isAtLeftEdge && motionEvent.getX() > ((float) levitatingDragView.getWidth()) * 0.33f)) {
                return false;
            }
            // Any other down restores the icon over 150 ms and flags this gesture so its release
            // does not fire the click.
            levitatingDragView.clickSuppressed = true;
            iconView.animate().translationX(0.0f).alpha(1.0f).setDuration(150).start();
            levitatingDragView.isIconHidden = false;
        }
        return true;
    }
}
