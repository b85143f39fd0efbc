/*
 * One focus-change handler shared by two input widgets. kind decides how target is cast and
 * updated: 0 is the OTP code input, 1 is SmartEditText. Both paths also feed their
 * input-history trackers and call the widget's own focus listener. A target of the wrong type for
 * its kind fails with a ClassCastException.
 */
package com.ng.nova.loan.nairamax.widget;

import android.view.View;

import com.ng.nova.loan.nairamax.bean.BuriedPointBean;
import com.ng.nova.loan.nairamax.report.Action;
import com.ng.nova.loan.nairamax.report.Page;

public final class InputFocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public InputFocusChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int kind = this.kind;
        Object target = this.target;
        if (kind == 0) {
            OtpCodeInputView otpCodeInputView = (OtpCodeInputView) target;
            if (hasFocus) {
                // wasFocused gates the first-focus work, so history tracking and the listener fire
                // once. This handler never resets the flag.
                if (!otpCodeInputView.wasFocused) {
                    otpCodeInputView.wasFocused = true;
                    String code = otpCodeInputView.getCode();
                    otpCodeInputView.inputHistoryTracker.onFocus(code);
                    otpCodeInputView.lastCode = code;
                    kotlin.jvm.functions.Function1 focusListener = otpCodeInputView.focusChangeListener;
                    if (focusListener != null) {
                        focusListener.invoke(Boolean.TRUE);
                    }
                }
                // Every focus gain, not only the first, moves to the first empty cell and clears
                // the error look.
                otpCodeInputView.focusFirstEmptyCell();
                otpCodeInputView.setErrorState(false);
            } else {
                // Focus loss is handled in a posted runnable, so it runs after this callback
                // returns rather than inline.
                otpCodeInputView.post(new androidx.activity.DeferredTask(8, otpCodeInputView));
            }
            // Cell backgrounds are refreshed on both gain and loss of focus.
            otpCodeInputView.updateCellBackgrounds();
            return;
        }

        if (kind == 1) {
            SmartEditText smartEditText = (SmartEditText) target;
            // On focus loss in INPUT mode, the text is replaced by its trimmed form only when that
            // differs. isSettingText is true only during that setText call.
            if (!hasFocus && smartEditText.mode == SmartEditText.Mode.INPUT) {
                String text = smartEditText.getText();
                String trimmed = kotlin.text.StringsKt.trim((CharSequence) text).toString();
                if (!text.equals(trimmed)) {
                    smartEditText.isSettingText = true;
                    smartEditText.editText.setText(trimmed);
                    smartEditText.isSettingText = false;
                }
            }
            // Reporting requires tracking to be enabled, INPUT mode, and a non-null fieldName,
            // page and actionReporter. If any of these is missing, nothing is reported and the
            // history is left as it was.
            if (smartEditText.trackingEnabled && smartEditText.mode == SmartEditText.Mode.INPUT) {
                BuriedPointBean.InputHistoryTracker inputHistoryTracker = smartEditText.historyTracker;
                String fieldName = smartEditText.fieldName;
                if (fieldName != null) {
                    Page page = smartEditText.page;
                    if (page != null) {
                        kotlin.jvm.functions.Function4 actionReporter = smartEditText.actionReporter;
                        if (actionReporter != null) {
                            if (hasFocus) {
                                inputHistoryTracker.onFocus(smartEditText.getText());
                                actionReporter.invoke(fieldName, Action.FOCUS, page, null);
                            } else {
                                // DEFOCUS is sent with the history JSON only when records exist,
                                // but the tracker is cleared on every tracked focus loss.
                                if (inputHistoryTracker.hasRecords()) {
                                    actionReporter.invoke(fieldName, Action.DEFOCUS, page, inputHistoryTracker.getHistoryJson());
                                }
                                inputHistoryTracker.clear();
                            }
                        }
                    }
                }
            }
            // The widget's own listener runs last on every focus change, whether or not tracking
            // ran.
            kotlin.jvm.functions.Function2 focusListener = smartEditText.focusChangeListener;
            if (focusListener != null) {
                focusListener.invoke(smartEditText, Boolean.valueOf(hasFocus));
            }
        }
    }
}
