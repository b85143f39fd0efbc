/*
 * Stand-in for XPopup (not served by any registry): a popup shown as a full-window overlay in the content
 * frame of its Activity's window. show() inflates getImplLayoutId() into the content container (placed by
 * the subclass's gravity and sized by getPopupWidth(), getPopupHeight() and getMaxHeight()), calls
 * onCreate() once, runs the popup's animator and calls doAfterShow(). dismiss() removes the overlay and
 * calls onDismiss(), then onDestroy() when PopupInfo.e asks for it or when the Activity is destroyed.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lxj.xpopup.animator.PopupAnimator;

public abstract class BasePopupView extends FrameLayout {
    private static final int SHADOW_COLOR = 0x7F000000;
    private static final int ANIMATION_DURATION = 300;

    public PopupInfo popupInfo;
    private final int gravity;
    private final FrameLayout contentView;
    private boolean created;
    private boolean destroyed;
    private PopupAnimator animator;
    private Runnable afterDismiss;
    private OnBackPressedCallback backCallback;
    private LifecycleEventObserver hostObserver;

    protected BasePopupView(Context context, int gravity) {
        super(context);
        this.gravity = gravity;
        contentView = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int max = BasePopupView.this.getMaxHeight();
                int mode = MeasureSpec.getMode(heightMeasureSpec);
                if (max > 0 && (mode == MeasureSpec.UNSPECIFIED || MeasureSpec.getSize(heightMeasureSpec) > max)) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(max,
                            mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        addView(contentView);
    }

    public BasePopupView show() {
        if (getParent() != null) {
            return this;
        }
        Activity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("a popup needs an Activity context");
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (!created && getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), contentView, true);
        }
        int width = getPopupWidth() > 0 ? getPopupWidth()
                : gravity == Gravity.CENTER ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
        int height = getPopupHeight() > 0 ? getPopupHeight()
                : gravity == Gravity.FILL ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(new LayoutParams(width, height, gravity));
        // The shadow colour is set at once, with no fade in or out, whereas XPopup animates the
        // shadow behind the popup as it shows and dismisses.
        setBackgroundColor(popupInfo.d ? SHADOW_COLOR : Color.TRANSPARENT);
        ViewGroup host = activity.findViewById(android.R.id.content);
        host.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        View anchor = popupInfo.c;
        if (anchor != null) {
            int[] at = new int[2];
            int[] origin = new int[2];
            anchor.getLocationInWindow(at);
            host.getLocationInWindow(origin);
            int left = at[0] - origin[0];
            int top = at[1] - origin[1];
            popupInfo.atViewRect = new Rect(left, top, left + anchor.getWidth(), top + anchor.getHeight());
        }
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (popupInfo.isDismissOnBackPressed) {
                        dismiss();
                    }
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        if (activity instanceof LifecycleOwner && hostObserver == null) {
            hostObserver = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    dismiss();
                    destroy();
                }
            };
            ((LifecycleOwner) activity).getLifecycle().addObserver(hostObserver);
        }
        if (!created) {
            created = true;
            onCreate();
        }
        animator = getPopupAnimator();
        if (animator != null) {
            animator.initAnimator();
            animator.animateShow();
        }
        // doAfterShow() runs at once inside show(), before any show animation could finish,
        // whereas XPopup calls it only after the animation duration has passed.
        doAfterShow();
        return this;
    }

    public void dismiss() {
        if (getParent() == null) {
            return;
        }
        // In this stub the overlay is removed right after animateDismiss() starts, so onDismiss(),
        // destroy() and the dismissWith task all run at once inside dismiss(). XPopup waits for
        // the animation duration before it finishes a dismiss.
        if (animator != null) {
            animator.animateDismiss();
        }
        ((ViewGroup) getParent()).removeView(this);
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        onDismiss();
        if (popupInfo.e) {
            destroy();
        }
        Runnable then = afterDismiss;
        afterDismiss = null;
        if (then != null) {
            then.run();
        }
    }

    public void dismissWith(Runnable then) {
        afterDismiss = then;
        dismiss();
    }

    private void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        if (hostObserver != null) {
            ((LifecycleOwner) getActivity()).getLifecycle().removeObserver(hostObserver);
        }
        onDestroy();
    }

    /** A touch on the overlay outside the content dismisses the popup when PopupInfo.b says so. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && popupInfo != null && popupInfo.b) {
            Rect content = new Rect();
            contentView.getHitRect(content);
            if (!content.contains((int) event.getX(), (int) event.getY())) {
                dismiss();
            }
        }
        return true;
    }

    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public Window getHostWindow() {
        Activity activity = getActivity();
        return activity == null ? null : activity.getWindow();
    }

    /** The container that holds the inflated layout. */
    public View getPopupContentView() {
        return contentView;
    }

    public int getAnimationDuration() {
        return ANIMATION_DURATION;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** The content's height limit in pixels; 0 for none. */
    protected int getMaxHeight() {
        return 0;
    }

    /** The content's width in pixels; 0 for the popup kind's default. */
    protected int getPopupWidth() {
        return 0;
    }

    /** The content's height in pixels; 0 for the popup kind's default. */
    protected int getPopupHeight() {
        return 0;
    }

    /** The animator run on show and dismiss; null for none. */
    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    protected void onCreate() {
    }

    protected void doAfterShow() {
    }

    protected void onDismiss() {
    }

    protected void onDestroy() {
    }
}
