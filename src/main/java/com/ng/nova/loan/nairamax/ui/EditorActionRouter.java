/*
 * Editor-action listener that forwards the text view, action id and key event to
 * BankSelectActivity or LoginPhoneActivity. It returns that handler's boolean, which tells the
 * platform whether the action was consumed.
 */
package com.ng.nova.loan.nairamax.ui;

// Routes editor actions to the owning activity by selector.
public final class EditorActionRouter implements android.widget.TextView.OnEditorActionListener {
    public final int selector;
    public final com.ng.nova.loan.nairamax.base.BaseActivity activity;

    public EditorActionRouter(com.ng.nova.loan.nairamax.base.BaseActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(android.widget.TextView textView, int actionId, android.view.KeyEvent keyEvent) {
        // Selector 0 is the bank search, and all other values assume a LoginPhoneActivity. The key
        // event can be null for soft-keyboard actions and is passed on as is.
        switch (selector) {
            case 0:
                return BankSelectActivity.onSearchEditorAction((BankSelectActivity) this.activity, textView, actionId, keyEvent);
            default:
                return LoginPhoneActivity.onEditorActionDone((LoginPhoneActivity) this.activity, textView, actionId, keyEvent);
        }
    }
}
