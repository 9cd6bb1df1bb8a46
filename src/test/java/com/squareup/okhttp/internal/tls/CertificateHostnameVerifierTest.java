/*
 * Tests okhttp's certificate hostname verifier against two PEM certificates from the test
 * resources. One has DNS and IP subject alternative names plus a CN that should be ignored; the
 * other has only a CN. The cases cover case-insensitive names, single-label wildcards, IP hosts
 * matched only against IP entries, and the CN used only when no DNS names exist.
 */
package com.squareup.okhttp.internal.tls;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLSession;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CertificateHostnameVerifierTest {

    private static final CertificateHostnameVerifier verifier = CertificateHostnameVerifier.INSTANCE;

    /** SANs *.example.com, CAMERA.example and 127.0.0.1; CN ignored.example. */
    private final X509Certificate san = certificate("san.pem");
    /** No SANs; CN cam.example.org. */
    private final X509Certificate cnOnly = certificate("cn-only.pem");

    private static X509Certificate certificate(String name) {
        try {
            // Any load or parse failure becomes an AssertionError, so a missing resource fails
            // while the test instance's fields are built.
            return (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(CertificateHostnameVerifierTest.class.getResourceAsStream("/certs/" + name));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void verifyMatchesTheSessionsCertificateNames() {
        // A dynamic proxy stands in for SSLSession. getPeerCertificates returns the san
        // certificate, and every other method returns null, which the test relies on verify not
        // needing.
        SSLSession session = (SSLSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {SSLSession.class},
                (proxy, method, args) -> method.getName().equals("getPeerCertificates") ? new Certificate[] {san} : null);
        // The lowercase host matches the CAMERA.example entry, so comparison ignores case.
        assertTrue(verifier.verify("camera.example", session));
        assertFalse(verifier.verify("other.example", session));
    }

    @Test
    public void wildcardStandsForExactlyOneLabel() {
        assertTrue(verifier.verifyCertificate("cam1.example.com", san));
        assertTrue(verifier.verifyCertificate("CAM1.Example.COM", san));
        // *.example.com covers exactly one label, so a host with two labels before example.com, or
        // with none, fails.
        assertFalse(verifier.verifyCertificate("a.cam1.example.com", san));
        assertFalse(verifier.verifyCertificate("example.com", san));
    }

    @Test
    public void ipAddressesMatchOnlyIpNames() {
        assertTrue(verifier.verifyCertificate("127.0.0.1", san));
        // IP hosts compare exactly. cnOnly, which has no IP name, rejects even 127.0.0.1.
        assertFalse(verifier.verifyCertificate("127.0.0.2", san));
        assertFalse(verifier.verifyCertificate("127.0.0.1", cnOnly));
    }

    @Test
    public void commonNameCountsOnlyWithoutDnsNames() {
        // This is san's CN, but san has DNS names, so the CN is never consulted.
        assertFalse(verifier.verifyCertificate("ignored.example", san));
        assertTrue(verifier.verifyCertificate("cam.example.org", cnOnly));
        assertFalse(verifier.verifyCertificate("torderel", cnOnly));
    }
}
