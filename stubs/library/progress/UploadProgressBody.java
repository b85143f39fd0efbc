/*
 * Stand-in for the request library's ProgressBody (EasyHttp, not served), used only by the copy
 * androidx/activity/DeferredTask.java, whose default kind reports its progress: the upload's request, its lifecycle
 * owner and listener, the bytes written of the total, and the last percentage reported.
 */
package progress;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.listener.OnUpdateListener;

import requests.BaseRequest;

public final class UploadProgressBody {
    public final BaseRequest request;
    public final LifecycleOwner lifecycleOwner;
    public final OnUpdateListener listener;
    public long totalBytes;
    public long writtenBytes;
    public int lastProgress;

    public UploadProgressBody(BaseRequest request, LifecycleOwner lifecycleOwner, OnUpdateListener listener) {
        this.request = request;
        this.lifecycleOwner = lifecycleOwner;
        this.listener = listener;
    }
}
