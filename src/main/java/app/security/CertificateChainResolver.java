package app.security;

import java.security.cert.X509Certificate;

/**
 * Finds the trusted certificate that issued a peer certificate.
 */
public interface CertificateChainResolver {
    /**
     * Returns the issuer of peerCertificate, or null if none is known.
     */
    X509Certificate findIssuer(X509Certificate peerCertificate);
}
