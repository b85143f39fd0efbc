/*
 * Backspace handling for one OTP digit cell. If the cell holds text, it is cleared. If it is
 * empty, the previous cell is cleared, focused and given the cursor. Both paths record history and
 * re-check whether the code is complete.
 */
package com.ng.nova.loan.nairamax.widget;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;

public final class OtpBackspaceKeyListener implements View.OnKeyListener {
    public final OtpCodeInputView codeInput;
    public final OtpDigitEditText digitEdit;
    public final int index;

    public OtpBackspaceKeyListener(OtpDigitEditText otpDigitEditText, OtpCodeInputView otpCodeInputView, int index) {
        this.digitEdit = otpDigitEditText;
        this.codeInput = otpCodeInputView;
        this.index = index;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Key code 67 is KEYCODE_DEL and action 0 is ACTION_DOWN. Anything else returns false so
        // normal key handling continues, and the matching key-up is not consumed here.
        if (keyCode != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        OtpDigitEditText digitEdit = this.digitEdit;
        Editable text = digitEdit.getText();
        String digits = text != null ? text.toString() : null;
        if (digits == null) {
            digits = "";
        }
        OtpCodeInputView codeInput = this.codeInput;
        if (digits.length() > 0) {
            // isAutoFilling is true only for the programmatic clear, marking the text change as
            // one not typed by the user.
            codeInput.isAutoFilling = true;
            digitEdit.setText(null);
            codeInput.isAutoFilling = false;
            codeInput.recordHistory(false);
            codeInput.checkCodeComplete();
            return true;
        }
        int index = this.index;
        // An empty first cell (index 0) has no previous cell, so the key is left to default
        // handling.
        if (index <= 0) {
            return false;
        }
        BaseEditText baseEditText = (BaseEditText) codeInput.digitCells.get(index - 1);
        codeInput.isAutoFilling = true;
        baseEditText.setText(null);
        codeInput.isAutoFilling = false;
        baseEditText.requestFocus();
        CharSequence previousText = baseEditText.getText();
        // The cursor goes to the end of the previous cell's text, falling back to 0 when getText
        // returns null.
        baseEditText.setSelection(previousText != null ? previousText.length() : 0);
        codeInput.recordHistory(false);
        codeInput.checkCodeComplete();
        return true;
    }
}
