/*
 * Indexes CA certificates by subject name and finds the one that signed a given certificate. The
 * constructor groups the certificates once, and findIssuer narrows the candidates by the peer's
 * issuer name before it checks signatures.
 */
package app.security;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/**
 * In-memory CA issuer index.
 */
public final class CertificateIssuerIndex implements CertificateChainResolver {
    /**
     * Maps each subject principal to the CA certificates with that subject; several CAs can share
     * a name, so each key holds a set.
     */
    public final Map<X500Principal, Set<X509Certificate>> issuerCertificates;

    public CertificateIssuerIndex(X509Certificate... caCerts) {
        Map<X500Principal, Set<X509Certificate>> issuersMap = new LinkedHashMap<>();
        for (X509Certificate caCert : caCerts) {
            X500Principal principal = caCert.getSubjectX500Principal();
            Set<X509Certificate> set = issuersMap.get(principal);
            if (set == null) {
                // LinkedHashSet keeps the CAs in the order they were passed and drops any
                // duplicate that is equal to one already added.
                set = new LinkedHashSet<>();
                issuersMap.put(principal, set);
            }
            set.add(caCert);
        }
        issuerCertificates = issuersMap;
    }

    @Override
    public X509Certificate findIssuer(X509Certificate peerCertificate) {
        X500Principal principal = peerCertificate.getIssuerX500Principal();
        Set<X509Certificate> issuers = issuerCertificates.get(principal);
        if (issuers != null) {
            // Candidates are tried in insertion order, and the first whose public key verifies the
            // peer's signature is returned.
            for (X509Certificate potentialIssuer : issuers) {
                try {
                    // A failed check throws, which moves on to the next candidate; with no match,
                    // or no set for the name, the result is null.
                    peerCertificate.verify(potentialIssuer.getPublicKey());
                    return potentialIssuer;
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object other) {
        // Two indexes are equal when their maps hold equal sets under equal keys.
        return other == this
                || other instanceof CertificateIssuerIndex
                && Objects.equals(((CertificateIssuerIndex) other).issuerCertificates, issuerCertificates);
    }

    @Override
    public int hashCode() {
        return issuerCertificates.hashCode();
    }
}
