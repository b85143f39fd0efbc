/*
 * Stand-in for the ICertData interface of Google Play services (not served from Maven Central), used only by
 * the copy app/certificates/GoogleCertificateBinder.java: a holder of one certificate's bytes.
 */
package shared;

public interface CertData {
    byte[] getCertificateBytes();
}
