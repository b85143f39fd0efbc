/*
 * Stand-in for the holder of the two Google certificates of Google Play services (not served from Maven
 * Central), used only by the copy app/certificates/GoogleCertificateList.java. The certificates
 * themselves ship with Play services and are not had here, so both slots are empty.
 */
package app.certificates;

public final class PopActionListener {
    public static final GoogleCertificateBinder first = null;
    public static final GoogleCertificateBinder second = null;

    private PopActionListener() {
    }
}
