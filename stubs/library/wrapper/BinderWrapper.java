/*
 * Stand-in for the ObjectWrapper of Google Play services (not served from Maven Central), used only by the
 * copy app/certificates/GoogleCertificateBinder.java: a binder that carries an object (here a
 * certificate's bytes) to the other side of a transaction.
 */
package wrapper;

import android.os.Binder;

public final class BinderWrapper extends Binder {
    public final Object wrapped;

    public BinderWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }
}
