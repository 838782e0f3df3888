/*
 * Checks that CertificateIssuerIndex, used through the resolver interface, returns an issuer only
 * when the issuer name matches and the signature also verifies. cert parses base64 DER text with
 * the standard X.509 factory, and a bad constant becomes an AssertionError while the class is
 * being set up.
 */
package app.security;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.security.cert.*;
import java.util.Base64;

import org.junit.Test;

/** Ed25519 certificates made with openssl: CA and OTHER are both CN=CA with their own keys; LEAF (CN=L) is signed by CA. */
public class CertificateIssuerIndexTest {
    static final X509Certificate CA = cert("MIHAMHQCAQEwBQYDK2VwMA0xCzAJBgNVBAMMAkNBMB4XDTI2MTIxNjE3Mzk0OFoXDTM2MTIxMzE3Mzk0OFowDTELMAkGA1UEAwwCQ0EwKjAFBgMrZXADIQDBPGtzjP+E69838vuv37uoGAL4h0sWCDi+lI9xRIOZ0jAFBgMrZXADQQCEq9B3jQt4PnDhp5ziVZ22DoWZLpmbWnkqysUMazht0bLASI3w2gZ/NyUDFvsS3dYWCJ3cERE+yv7iuas+KSAN"),
            OTHER = cert("MIHAMHQCAQIwBQYDK2VwMA0xCzAJBgNVBAMMAkNBMB4XDTI2MTIxNjE3Mzk0OFoXDTM2MTIxMzE3Mzk0OFowDTELMAkGA1UEAwwCQ0EwKjAFBgMrZXADIQBmRlXInpkUjvgl5n/R0pb39yw2cb6OiWsLEYiXd+VBdjAFBgMrZXADQQASC5t1Z2wCwkBavRjCz25DAuTwERmr0pxISXFUmVAdXPxCMxksbD3IO6BxbCRCQXOlqHYPFiWwPysWIjin1HYH"),
            LEAF = cert("MIG/MHMCAQMwBQYDK2VwMA0xCzAJBgNVBAMMAkNBMB4XDTI2MTIxNjE3Mzk0OFoXDTM2MTIxMzE3Mzk0OFowDDEKMAgGA1UEAwwBTDAqMAUGAytlcAMhAH2qcAK+riprbBvAXlENGyK0ES+/PFLHADdUVEz72TwaMAUGAytlcANBAFGyefNXi1grjG1qH5cJsYKht5yZRnmcjv2SVhZlcBJQerG7Pg2DSsBRKsnprnLoBSvijQsXC1wUxiFQO3lbEAs=");

    static X509Certificate cert(String base64) {
        try {
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
        } catch (CertificateException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void findIssuerNeedsTheIssuerNameAndAKeyThatVerifies() {
        // OTHER comes first and has LEAF's issuer name but the wrong key, so the index must pass
        // over it and return CA.
        CertificateChainResolver resolver = new CertificateIssuerIndex(OTHER, CA);
        assertSame(CA, resolver.findIssuer(LEAF));
        // With only OTHER indexed, a matching name alone is not enough and the result is null.
        assertNull(new CertificateIssuerIndex(OTHER).findIssuer(LEAF));
        // LEAF's own subject is not its issuer name, so a certificate is not found as its own
        // issuer.
        assertNull(new CertificateIssuerIndex(LEAF).findIssuer(LEAF));
    }
}
