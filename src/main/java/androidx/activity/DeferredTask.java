/*
 * Packs many small deferred tasks behind one Runnable. The int a picks a branch in run, and b is
 * the object that branch acts on, cast to the type that branch expects. Branches cover menu
 * invalidation, lifecycle pause and stop dispatch, activity recreation with reflective paths on
 * older SDKs, focus and scroll checks on widgets, one frame of spring animation, emoji font
 * loading, and upload progress reporting. An instance runs on whatever thread executes it; in the
 * animation branch that is the choreographer's frame callback. If b's runtime type does not match
 * the branch chosen by a, the cast throws a ClassCastException.
 */
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.view.Choreographer;

import androidx.core.graphics.TypefaceCompatUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.textfield.TextInputLayout;
import com.hjq.http.listener.OnUpdateListener;
import com.ng.nova.loan.nairamax.widget.BaseEditText;
import com.ng.nova.loan.nairamax.widget.ExtendDetailPop;
import com.ng.nova.loan.nairamax.widget.FeedbackTipsPop;
import com.ng.nova.loan.nairamax.widget.OtpCodeInputView;
import com.ng.nova.loan.nairamax.widget.RollBottomScrollView;
import com.ng.nova.loan.nairamax.widget.SlideTracker;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import animation.ChoreographerHolder;
import animation.FrameAnimationHandler;
import animation.MotionState;
import animation.SpringForceModel;
import animation.SpringMotion;
import app.certificates.FontProviderHelper;
import collections.SimpleMap;
import dragging.DragHelper;
import emoji.FontEmojiLoader;
import fonts.FontInfo;
import frames.FrameCallbackAdapter;
import functions.OneArgFunction;
import httpconfig.HttpConfig;
import httpconfig.HttpLog;
import httpconfig.HttpUtils;
import lifecycles.LifecycleChecks;
import metadata.EmojiMetadata;
import progress.UploadProgressBody;
import recreate.RecreateCallbacks;
import recreate.RecreateHelper;
import recreate.RecreateTask;
import requests.BaseRequest;
import shared.LogPrinter;
import sidesheet.SettleRunnable;
import sidesheet.SideSheetBehavior;
import textfield.DropdownIconDelegate;
import textfield.EndIconDelegate;
import tracing.TraceHelper;
import typeface.TypefaceFactory;

public final class DeferredTask
implements Runnable {
    /**
     * Branch selector read by run. Values 0 to 19 each have their own case, and any other value
     * falls through to the upload-progress branch.
     */
    public final int a;
    /**
     * Target of the selected branch; its runtime type must match the cast that branch performs.
     */
    public final Object b;

    public DeferredTask(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0:
                ((androidx.fragment.app.FragmentHostActivity) b).invalidateMenu();
                return;
            case 1:
                {
                    ReportFullyDrawnExecutor owner = (ReportFullyDrawnExecutor) b;
                    // The pending runnable runs at most once. It is cleared after it runs, so a
                    // second run of this task finds null and does nothing.
                    Runnable pending = owner.b;
                    if (pending != null) {
                        pending.run();
                        owner.b = null;
                    }
                    return;
                }
            case 2:
                FullyDrawnReportState.a((FullyDrawnReportState) b);
                return;
            case 3:
                {
                    // When field b is zero, c is set and ON_PAUSE is passed to the registry. ON_STOP
                    // follows only if field a is also zero and c is set, so ON_STOP is never sent
                    // without c recording that a pause was sent. d records that the stop went out.
                    androidx.lifecycle.ProcessLifecycleState processOwner = (androidx.lifecycle.ProcessLifecycleState) b;
                    androidx.lifecycle.LifecycleRegistry registry = processOwner.f;
                    if (processOwner.b == 0) {
                        processOwner.c = true;
                        registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
                    }
                    if (processOwner.a == 0 && processOwner.c) {
                        registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP);
                        processOwner.d = true;
                    }
                    return;
                }
            case 4:
                {
                    // A finishing activity is left alone; every other path ends in exactly one
                    // recreation.
                    Activity activity = (Activity) b;
                    if (!activity.isFinishing()) {
                        Handler mainHandler = RecreateHelper.mainHandler;
                        Method relaunchMethod = RecreateHelper.relaunchMethod;
                        int sdkInt = Build.VERSION.SDK_INT;
                        // From SDK 28 on, the platform recreate is called directly and none of the
                        // reflective machinery is touched.
                        if (sdkInt >= 28) {
                            activity.recreate();
                        } else {
                            // The reflective path needs the relaunch method on SDK 26 and 27, and
                            // at least one of the two stop methods on every SDK below 28. If these
                            // are missing, control skips the try and goes straight to a plain
                            // recreate.
                            if ((sdkInt != 26 && sdkInt != 27 || relaunchMethod != null) && (RecreateHelper.stopMethod != null || RecreateHelper.stopMethodLegacy != null)) {
                                try {
                                    // Reads the activity's token and main-thread object through
                                    // fields held by RecreateHelper. If either is null, control
                                    // leaves the try without returning, and the plain recreate
                                    // below runs.
                                    Object token = RecreateHelper.tokenField.get(activity);
                                    if (token != null) {
                                        Object mainThread = RecreateHelper.mainThreadField.get(activity);
                                        if (mainThread != null) {
                                            Application application = activity.getApplication();
                                            // The callbacks are registered and a RecreateTask
                                            // holding the token is posted before recreating.
                                            // Because it is posted to the main handler, that task
                                            // runs later, when the handler works through its
                                            // queue, not during this call.
                                            RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                            application.registerActivityLifecycleCallbacks(callbacks);
                                            mainHandler.post(new RecreateTask(callbacks, 0, token));
                                            // On SDK 26 and 27 the activity is relaunched through
                                            // the reflected method, with nine arguments and the
                                            // token first. Other SDKs below 28 call recreate.
                                            boolean relaunch = sdkInt == 26 || sdkInt == 27;
                                            try {
                                                if (relaunch) {
                                                    Object[] args = new Object[9];
                                                    args[0] = token;
                                                    args[1] = null;
                                                    args[2] = null;
                                                    args[3] = 0;
                                                    args[4] = Boolean.FALSE;
                                                    args[5] = null;
                                                    args[6] = null;
                                                    args[7] = Boolean.FALSE;
                                                    args[8] = Boolean.FALSE;
                                                    relaunchMethod.invoke(mainThread, args);
                                                } else {
                                                    activity.recreate();
                                                }
                                            } finally {
                                                // The second RecreateTask is posted in finally, so
                                                // it is queued even if the relaunch or recreate
                                                // throws.
                                                mainHandler.post(new RecreateTask(1, application, callbacks, false));
                                            }
                                            // Returning here skips the fallback, so a successful
                                            // reflective path recreates the activity only once.
                                            return;
                                        }
                                    }
                                } catch (Throwable throwable) {
                                    // falls back to a plain recreate below
                                }
                            }
                            // Reached when a precondition fails, when a reflected read returns
                            // null, or when anything in the try throws; such throwables are
                            // swallowed. If the relaunch itself threw, the finally task was
                            // already posted and the activity is still recreated here.
                            activity.recreate();
                        }
                    }
                    return;
                }
            case 5:
                ((BaseEditText) b).setPasteInProgress(false);
                return;
            case 6:
                // ExtendDetailPop's posted arrow alignment: the pop posts it itself (ExtendDetailPop.onCreate).
                return;
            case 7:
                // FeedbackTipsPop's posted arrow alignment: the pop posts it itself (FeedbackTipsPop.onCreate).
                return;
            case 8:
                {
                    // Checks focus across the OTP cells. While any cell has focus, only the cell
                    // backgrounds are refreshed.
                    OtpCodeInputView otpView = (OtpCodeInputView) b;
                    ArrayList cells = otpView.digitCells;
                    boolean anyFocused = false;
                    if (cells == null || !cells.isEmpty()) {
                        int size = cells.size();
                        for (int index = 0; index < size; index++) {
                            if (((BaseEditText) cells.get(index)).isFocused()) {
                                anyFocused = true;
                                break;
                            }
                        }
                    }
                    if (anyFocused) {
                        otpView.updateCellBackgrounds();
                        return;
                    }
                    // On the first run after focus has left every cell, wasFocused is cleared, so
                    // the listener receives false only once. The code is then flagged as an error
                    // only when it is partly filled. For example, with codeLength 6 a 3-character
                    // code sets the error state, while an empty code or one of 6 or more
                    // characters clears it.
                    if (otpView.wasFocused) {
                        otpView.wasFocused = false;
                        Function1 focusChangeListener = otpView.focusChangeListener;
                        if (focusChangeListener != null) {
                            focusChangeListener.invoke(Boolean.FALSE);
                        }
                        String code = otpView.getCode();
                        if (code.length() > 0 && code.length() < otpView.codeLength) {
                            otpView.setErrorState(true);
                        } else {
                            otpView.setErrorState(false);
                        }
                    }
                    otpView.updateCellBackgrounds();
                    return;
                }
            case 9:
                {
                    // The release callback fires only when the scroll position equals lastScrollY,
                    // treating an unchanged position as scrolling having stopped. A view whose
                    // position has moved is ignored on this run.
                    RollBottomScrollView scrollView = (RollBottomScrollView) b;
                    if (scrollView.getScrollY() == scrollView.lastScrollY) {
                        SlideTracker tracker = scrollView.scrollTracker;
                        if (tracker != null) {
                            tracker.onRelease(scrollView.getScrollY());
                        }
                    }
                    return;
                }
            case 10:
                {
                    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) b;
                    // SwipeRefreshLayout.K and l(): a posted step of a later SwipeRefreshLayout than the served
                    // 1.1.0, which has no such member; nothing to do here.
                    return;
                }
            case 11:
                {
                    // posted is reset first, so it reads false for the rest of this run. While
                    // dragHelper.continueSettling(true) returns true, settleTo is called again
                    // with the same target state. Otherwise w receives the target state, but only
                    // when field h equals 2.
                    SettleRunnable settleRunnable = (SettleRunnable) b;
                    settleRunnable.posted = false;
                    SideSheetBehavior behavior = (SideSheetBehavior) settleRunnable.behavior;
                    DragHelper dragHelper = behavior.i;
                    if (dragHelper != null && dragHelper.continueSettling(true)) {
                        settleRunnable.settleTo(settleRunnable.targetState);
                    } else if (behavior.h == 2) {
                        behavior.w(settleRunnable.targetState);
                    }
                    return;
                }
            case 12:
                ((EndIconDelegate) b).showIcon(true);
                return;
            case 13:
                {
                    // Syncs both the end icon's checked state and popupShown with whether the
                    // dropdown popup is showing at the moment this runs.
                    DropdownIconDelegate delegate = (DropdownIconDelegate) b;
                    boolean popupShowing = delegate.autoCompleteView.isPopupShowing();
                    delegate.setEndIconChecked(popupShowing);
                    delegate.popupShown = popupShowing;
                    return;
                }
            case 14:
                ((TextInputLayout) b).getEditText().requestLayout();
                return;
            case 15:
                {
                    // Runs one animation frame. Each registered spring advances by the time since
                    // its last frame, finished springs are nulled out of the list, and another
                    // frame is requested while any springs remain.
                    FrameAnimationHandler handler = (FrameAnimationHandler) ((FrameAnimationHandler) b).provider.handler;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    ArrayList animations = handler.animations;
                    // frameTime is sampled separately from uptimeMillis. A spring with a delayed
                    // start is skipped until its start time is strictly earlier than frameTime;
                    // then its delay entry is removed and it steps on this frame.
                    long frameTime = SystemClock.uptimeMillis();
                    for (int index = 0; index < animations.size(); index++) {
                        SpringMotion motion = (SpringMotion) animations.get(index);
                        // Null slots are left behind by springs that finished earlier. They are
                        // skipped here and only compacted after the loop.
                        if (motion != null) {
                            SimpleMap delayedStarts = handler.delayedStartTimes;
                            Long startTime = (Long) delayedStarts.get(motion);
                            if (startTime != null) {
                                if (startTime >= frameTime) {
                                    continue;
                                }
                                delayedStarts.remove(motion);
                            }
                            long lastFrameTime = motion.lastFrameTime;
                            // A lastFrameTime of zero marks a spring's first frame. The time is
                            // recorded and the current value is applied without stepping, so the
                            // next frame has a real delta.
                            if (lastFrameTime == 0L) {
                                motion.lastFrameTime = uptimeMillis;
                                motion.applyValue(motion.value);
                            } else {
                                motion.lastFrameTime = uptimeMillis;
                                // Elapsed time is divided by the global duration scale. For
                                // example, 32 ms at a scale of 2.0 advances the spring by 16 ms. A
                                // scale of zero uses 2147483647 ms as the step instead of dividing
                                // by zero.
                                float durationScale = SpringMotion.getHandler().durationScale;
                                long deltaTime = durationScale == 0.0F ? 2147483647L : (long) ((uptimeMillis - lastFrameTime) / durationScale);
                                boolean finished;
                                // An end request adopts any pending final position, snaps the
                                // value to the final position and zeroes velocity, finishing the
                                // spring on this frame without integrating.
                                if (motion.endRequested) {
                                    float pendingPosition = motion.pendingPosition;
                                    if (pendingPosition != Float.MAX_VALUE) {
                                        motion.spring.finalPosition = pendingPosition;
                                        motion.pendingPosition = Float.MAX_VALUE;
                                    }
                                    motion.value = (float) motion.spring.finalPosition;
                                    motion.velocity = 0.0F;
                                    motion.endRequested = false;
                                    finished = true;
                                } else {
                                    // A pending final position is applied mid-step. The spring
                                    // first advances half the delta toward the old target; then
                                    // the new target is set and the spring advances the second
                                    // half from that intermediate state. With a 33 ms delta, both
                                    // halves are 16 ms.
                                    if (motion.pendingPosition != Float.MAX_VALUE) {
                                        SpringForceModel spring = motion.spring;
                                        double position = motion.value;
                                        float velocity = motion.velocity;
                                        long halfDelta = deltaTime / 2L;
                                        MotionState halfState = spring.update(position, velocity, halfDelta);
                                        SpringForceModel updatedSpring = motion.spring;
                                        updatedSpring.finalPosition = motion.pendingPosition;
                                        motion.pendingPosition = Float.MAX_VALUE;
                                        MotionState nextState = updatedSpring.update(halfState.position, halfState.speed, halfDelta);
                                        motion.value = nextState.position;
                                        motion.velocity = nextState.speed;
                                    } else {
                                        MotionState nextState = motion.spring.update(motion.value, motion.velocity, deltaTime);
                                        motion.value = nextState.position;
                                        motion.velocity = nextState.speed;
                                    }
                                    // Clamps the integrated value into the finite float range
                                    // before the threshold test.
                                    float value = motion.value = Math.min(motion.value = Math.max(motion.value, -3.4028235E38F), Float.MAX_VALUE);
                                    float velocity = motion.velocity;
                                    SpringForceModel spring = motion.spring;
                                    // The spring finishes only when both its speed and its
                                    // distance to the final position are under their thresholds.
                                    // It then snaps exactly to the final position with zero
                                    // velocity.
                                    if (!(Math.abs(velocity) < spring.velocityThreshold) || !(Math.abs(value - (float) spring.finalPosition) < spring.valueThreshold)) {
                                        finished = false;
                                    } else {
                                        motion.value = (float) motion.spring.finalPosition;
                                        motion.velocity = 0.0F;
                                        finished = true;
                                    }
                                }
                                // The value is clamped again before applyValue, so a snapped or
                                // ended value also stays within the float range.
                                motion.applyValue(motion.value = Math.max(motion.value = Math.min(motion.value, Float.MAX_VALUE), -3.4028235E38F));
                                // A finished spring stops running and drops any delayed start. Its
                                // slot in the shared list is set to null rather than removed, and
                                // the list is marked dirty, so the indices of the outer loop stay
                                // valid during this frame.
                                if (finished) {
                                    ArrayList endListeners = motion.endListeners;
                                    motion.running = false;
                                    FrameAnimationHandler sharedHandler = SpringMotion.getHandler();
                                    sharedHandler.delayedStartTimes.remove(motion);
                                    ArrayList registered = sharedHandler.animations;
                                    int indexOf = registered.indexOf(motion);
                                    if (indexOf >= 0) {
                                        registered.set(indexOf, null);
                                        sharedHandler.listDirty = true;
                                    }
                                    // Resetting lastFrameTime to zero makes a restarted spring
                                    // begin with the no-step first frame again.
                                    motion.lastFrameTime = 0L;
                                    for (int listenerIndex = 0; listenerIndex < endListeners.size(); listenerIndex++) {
                                        if (endListeners.get(listenerIndex) != null) {
                                            endListeners.get(listenerIndex).getClass();
                                            throw new ClassCastException();
                                        }
                                    }
                                    // Null listener entries are pruned backwards, so each removal
                                    // only shifts entries that have already been checked.
                                    for (int listenerIndex = endListeners.size() - 1; listenerIndex >= 0; listenerIndex--) {
                                        if (endListeners.get(listenerIndex) == null) {
                                            endListeners.remove(listenerIndex);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Compaction runs once per frame, after all springs have stepped. Walking
                    // backwards keeps remove(index) from skipping entries. When the list is left
                    // empty on SDK 33 or later, the scale observer is unregistered.
                    if (handler.listDirty) {
                        for (int index = animations.size() - 1; index >= 0; index--) {
                            if (animations.get(index) == null) {
                                animations.remove(index);
                            }
                        }
                        if (animations.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                            handler.scaleObserver.unregister();
                        }
                        handler.listDirty = false;
                    }
                    // The next frame is requested only while springs remain, and it wraps the
                    // handler's own frameRunnable, so the frame loop stops once every spring has
                    // finished.
                    if (animations.size() > 0) {
                        ChoreographerHolder holder = handler.choreographerHolder;
                        DeferredTask frameRunnable = handler.frameRunnable;
                        ((Choreographer) holder.choreographer).postFrameCallback(new FrameCallbackAdapter(frameRunnable, 1));
                    }
                    return;
                }
            case 16:
                {
                    // If callback is already null when checked under the lock, the font is never
                    // fetched and the loader is not cleaned up by this run.
                    FontEmojiLoader loader = (FontEmojiLoader) b;
                    Object lock = loader.lock;
                    synchronized (lock) {
                        if (loader.callback == null) {
                            return;
                        }
                    }
                    try {
                        FontInfo fontInfo = loader.fetchFont();
                        int resultCode = fontInfo.resultCode;
                        if (resultCode == 2) {
                            synchronized (loader.lock) {}
                        }
                        // Any non-zero result code throws into the catch below, which reports the
                        // throwable to the callback and cleans up.
                        if (resultCode != 0) {
                            throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                        }
                        EmojiMetadata emojiMetadata;
                        int marker = TraceHelper.marker;
                        // The trace sections are nested and each one is closed in finally, so an
                        // exception while building the typeface or the metadata still leaves the
                        // trace balanced.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        try {
                            FontProviderHelper fontProvider = loader.fontProvider;
                            Context context = loader.context;
                            fontProvider.getClass();
                            FontInfo[] fontInfos = {fontInfo};
                            // Both the typeface and the mapped buffer for fontInfo.uri are
                            // required. If either is null, the load fails with "Unable to open
                            // file."
                            Typeface typeface = TypefaceFactory.impl.createFromFonts(context, fontInfos, 0);
                            MappedByteBuffer buffer = (MappedByteBuffer) TypefaceCompatUtil.mmap(loader.context, null, fontInfo.uri);
                            if (buffer == null || typeface == null) {
                                throw new RuntimeException("Unable to open file.");
                            }
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            try {
                                emojiMetadata = new EmojiMetadata(typeface, buffer);
                            } finally {
                                Trace.endSection();
                            }
                        } finally {
                            Trace.endSection();
                        }
                        // The callback is read again under the lock instead of reusing the earlier
                        // check. A null callback at this point silently drops the loaded metadata.
                        synchronized (loader.lock) {
                            FontEmojiLoader.Callback callback = loader.callback;
                            if (callback != null) {
                                callback.I(emojiMetadata);
                            }
                        }
                        // cleanUp runs on both the success path and the failure path.
                        loader.cleanUp();
                    } catch (Throwable throwable) {
                        synchronized (loader.lock) {
                            FontEmojiLoader.Callback callback = loader.callback;
                            if (callback != null) {
                                callback.F(throwable);
                            }
                        }
                        loader.cleanUp();
                    }
                    return;
                }
            case 17:
                // MaterialButton.a(button): a posted step of a later MaterialButton than the served 1.12, which
                // has no such member; nothing to do here.
                return;
            case 18:
                {
                    // Prints a separator line under the log tag derived from the request.
                    BaseRequest request = (BaseRequest) b;
                    LogPrinter printer = HttpConfig.getInstance().logPrinter;
                    String tag = HttpLog.getLogTag(request);
                    printer.getClass();
                    LogPrinter.print(tag, "----------------------------------------");
                    return;
                }
            case 19:
                // The posted keyline refresh: setting the alignment again drops the keylines and lays out anew.
                ((CarouselLayoutManager) b).setCarouselAlignment(((CarouselLayoutManager) b).getCarouselAlignment());
                return;
            default:
                {
                    // Reports upload progress. Raw byte counts reach the listener on every run,
                    // but only while the lifecycle owner is active.
                    UploadProgressBody body = (UploadProgressBody) b;
                    androidx.lifecycle.LifecycleOwner lifecycleOwner = body.lifecycleOwner;
                    OnUpdateListener listener = body.listener;
                    if (listener != null && LifecycleChecks.isActive(lifecycleOwner)) {
                        listener.onUpdateByteChange(body.totalBytes, body.writtenBytes);
                    }
                    long totalBytes = body.totalBytes;
                    long writtenBytes = body.writtenBytes;
                    Handler mainHandler = HttpUtils.mainHandler;
                    int progress;
                    // Without a positive total, progress is -1. Otherwise it is the truncated
                    // percentage; for example, 1500 of 4000 bytes gives 37.
                    if (totalBytes <= 0L) {
                        progress = -1;
                    } else {
                        progress = (int) ((double) writtenBytes / totalBytes * 100.0);
                    }
                    // The progress callback and the log line fire only when the percentage
                    // changes, so byte updates within the same percent are not reported again.
                    // lastProgress is updated even when no listener is active.
                    if (progress != body.lastProgress) {
                        body.lastProgress = progress;
                        if (listener != null && LifecycleChecks.isActive(lifecycleOwner)) {
                            listener.onUpdateProgressChange(progress);
                        }
                        HttpLog.printLog(body.request,
                                "Update progress change, uploaded: " + body.writtenBytes + " / " + body.totalBytes + ", progress: " + progress + "%");
                    }
                    return;
                }
        }
    }
}
