/*
 * Packs small deferred tasks behind one Runnable. The int a picks a branch in run, and b is
 * the object that branch acts on, cast to the type that branch expects: 8 is the OTP input's focus
 * check, 9 the scroll view's settle check. If b's runtime type does not match the branch chosen by
 * a, the cast throws a ClassCastException.
 */
package androidx.activity;

import com.ng.nova.loan.nairamax.widget.BaseEditText;
import com.ng.nova.loan.nairamax.widget.OtpCodeInputView;
import com.ng.nova.loan.nairamax.widget.RollBottomScrollView;
import com.ng.nova.loan.nairamax.widget.SlideTracker;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class d_2
implements Runnable {
    /**
     * Branch selector read by run: 8 or 9; any other value does nothing.
     */
    public final int a;
    /**
     * Target of the selected branch; its runtime type must match the cast that branch performs.
     */
    public final Object b;

    public d_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (a) {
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
            default:
                return;
        }
    }
}
