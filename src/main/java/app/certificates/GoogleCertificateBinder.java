/*
 * Serves a certificate's raw bytes over a binder interface and compares certificate holders by
 * content. The constructor accepts only a 25-byte array and caches its array hash, which both
 * hashCode and transaction code 2 return. Transaction code 1 wraps the bytes from the subclass's
 * getCertificateBytes in a BinderWrapper and writes it as a strong binder. The cached hash is
 * taken from the constructor argument, not from getCertificateBytes, and equals uses it as a quick
 * filter before comparing full byte arrays.
 */
package app.certificates;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import binder.BaseBinder;
import parcels.ParcelHelper;
import shared.CertData;
import wrapper.BinderWrapper;

public abstract class GoogleCertificateBinder extends BaseBinder implements CertData {
    public final int hash;

    public GoogleCertificateBinder(byte[] array) {
        super("com.google.android.gms.common.internal.ICertData");
        // Any other length, including an empty array, is rejected before the hash is stored, so
        // every instance holds the hash of a 25-byte array.
        if (array.length != 25) {
            throw new IllegalArgumentException();
        } else {
            this.hash = Arrays.hashCode(array);
        }
    }

    /**
     * Every Java runtime is required to support ISO-8859-1, which maps each char below 256 to one
     * byte, so the checked exception is rethrown as an AssertionError rather than declared.
     */
    public static byte[] encodeIso88591(String text) {
        try {
            return text.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            AssertionError assertionError = new AssertionError(unsupportedEncodingException);
            throw assertionError;
        }
    }

    /**
     * Codes other than 1 and 2 return false, so the transaction is reported as unhandled. Both
     * handled codes write the no-exception header before their payload, because the reading side
     * reads that header first.
     */
    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel reply) {
        if (code != 1) {
            if (code != 2) return false;
            reply.writeNoException();
            reply.writeInt(this.hash);
            return true;
        }
        byte[] certificateBytes = this.getCertificateBytes();
        BinderWrapper wrapper = new BinderWrapper(certificateBytes);
        reply.writeNoException();
        int marker = ParcelHelper.marker;
        reply.writeStrongBinder(wrapper);
        return true;
    }

    @Override
    public final boolean equals(Object object) {
        if (object != null && object instanceof CertData) {
            try {
                // Keeps the RemoteException handler reachable for the compiler
                if (false) {
                    throw (RemoteException) null;
                }
                CertData other = (CertData) object;
                // Matching hashes are required before any bytes are fetched, so objects with
                // different hashes return false without calling getCertificateBytes.
                if (other.hashCode() == this.hash) {
                    byte[] otherBytes = other.getCertificateBytes();
                    byte[] unwrapped = (byte[]) new BinderWrapper(otherBytes).wrapped;
                    return Arrays.equals(this.getCertificateBytes(), unwrapped);
                }
            }
            catch (RemoteException remoteException) {
                // A RemoteException is only logged here, and equals then falls through to return
                // false.
                Log.e("GoogleCertificates", "Failed to get Google certificates from remote", remoteException);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    public abstract byte[] getCertificateBytes();
}
