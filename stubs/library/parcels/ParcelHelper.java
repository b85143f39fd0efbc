/*
 * Stand-in for the parcel helper of Google Play services (not served from Maven Central), used only by the
 * copy app/certificates/GoogleCertificateBinder.java, which reads its marker before writing a
 * binder into a reply (the class's initialisation).
 */
package parcels;

public final class ParcelHelper {
    public static final int marker = 0;

    private ParcelHelper() {
    }
}
