/*
 * Holds the fixed array of the two certificate binders taken from PopActionListener.
 */
package app.certificates;

public abstract class GoogleCertificateList {
    public static final GoogleCertificateBinder[] certificates = new GoogleCertificateBinder[]{PopActionListener.first, PopActionListener.second};
}
