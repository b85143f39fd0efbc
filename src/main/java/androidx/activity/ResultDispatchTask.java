/*
 * Runnable that holds a kind, an int and two objects, and performs one of five deferred actions
 * with them. Kind 0 delivers a synchronous activity result, kind 1 reports a failed intent-sender
 * launch as a result, kind 2 answers a permission request with the current grant state, kind 3
 * applies a typeface to a TextView, and any other kind calls K on a bottom sheet behavior. The
 * three constructors fill the same fields in different argument orders, and the last one always
 * selects kind 4.
 */
package androidx.activity;

import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import contracts.SyncResult;
import results.CallbackEntry;
import results.ResultCallback;
import results.ResultRegistry;

public final class ResultDispatchTask
implements Runnable {
    public final int a;
    public final Object c;
    /**
     * Int argument whose use depends on kind: the request code for kinds 0 to 2, the typeface
     * style for kind 3, and the third argument to K otherwise.
     */
    public final int b;
    public final Object d;

    public ResultDispatchTask(ComponentResultRegistry registry, int requestCode, Object data, int kind) {
        this.a = kind;
        this.c = registry;
        this.b = requestCode;
        this.d = data;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                {
                    ResultRegistry registry = (ComponentResultRegistry) c;
                    Object value = ((SyncResult) d).value;
                    // Maps the request code to its key; an unknown request code drops the result.
                    String key = (String) registry.requestCodeKeys.get(b);
                    if (key != null) {
                        CallbackEntry entry = (CallbackEntry) registry.keyCallbacks.get(key);
                        // With a registered callback, the value is delivered only if the key was
                        // still in launchedKeys, so each launch is answered once. Without a
                        // callback, any entry in pendingResults is removed and the value is stored
                        // in parsedResults under the key.
                        if (entry != null) {
                            ResultCallback callback = entry.callback;
                            if (callback != null) {
                                if (registry.launchedKeys.remove(key)) {
                                    callback.onResult(value);
                                }
                                return;
                            }
                        }
                        registry.pendingResults.remove(key);
                        registry.parsedResults.put(key, value);
                    }
                    return;
                }
            case 1:
                {
                    ResultRegistry registry = (ComponentResultRegistry) c;
                    // Wraps the SendIntentException in an intent and dispatches it with result
                    // code 0, so the launcher receives the failure through the normal result path.
                    Intent intent = new Intent()
                            .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                            .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                            (IntentSender.SendIntentException) d);
                    registry.dispatchResult(b, 0, intent);
                    return;
                }
            case 2:
                {
                    String[] permissions = (String[]) d;
                    int[] results = new int[permissions.length];
                    androidx.fragment.app.FragmentHostActivity host = (androidx.fragment.app.FragmentHostActivity) c;
                    PackageManager packageManager = host.getPackageManager();
                    String packageName = host.getPackageName();
                    int length = permissions.length;
                    // Each permission's result comes from PackageManager.checkPermission for this
                    // package, so the host receives the current grant state without any prompt
                    // being shown.
                    for (int index = 0; index < length; index++) {
                        results[index] = packageManager.checkPermission(permissions[index], packageName);
                    }
                    host.onRequestPermissionsResult(b, permissions, results);
                    return;
                }
            case 3:
                ((TextView) d).setTypeface((Typeface) c, b);
                return;
            default:
                ((BottomSheetBehavior) c).setState(b);
                return;
        }
    }

    public ResultDispatchTask(Object data, Object target, int value, int kind) {
        this.a = kind;
        this.d = data;
        this.c = target;
        this.b = value;
    }

    public ResultDispatchTask(BottomSheetBehavior behavior, View view, int state) {
        this.a = 4;
        this.c = behavior;
        this.d = view;
        this.b = state;
    }
}
