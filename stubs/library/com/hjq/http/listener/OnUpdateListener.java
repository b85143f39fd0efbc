/*
 * Stand-in for the request library's upload listener (EasyHttp, not served; the app's calls go through the
 * replacement in stubs/library), used only by the copy androidx/activity/DeferredTask.java: told the bytes
 * written of the total, and each new percentage.
 */
package com.hjq.http.listener;

public interface OnUpdateListener {
    void onUpdateByteChange(long totalByte, long updateByte);

    void onUpdateProgressChange(int progress);
}
