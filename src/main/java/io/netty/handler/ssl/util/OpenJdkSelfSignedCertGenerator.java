/*
 * Builds a self-signed X.509 certificate for a host name with the JDK's internal sun.security.x509
 * classes, then passes it with the private key to SelfSignedCertificate.newSelfSignedCertificate.
 * Every field name, the name prefix and the signing algorithm names given to those classes come
 * from certInfoKeys. The static block fills certInfoKeys once: initConstants computes index
 * values, initFileNameParts splits the class's recorded source file name into segments, and
 * initCertInfoKeys decodes segment pairs with Blowfish, DES or a repeating XOR. generate reads
 * only certInfoKeys, so it depends on that static setup having completed.
 */
package io.netty.handler.ssl.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import sun.security.x509.AlgorithmId;
import sun.security.x509.CertificateAlgorithmId;
import sun.security.x509.CertificateIssuerName;
import sun.security.x509.CertificateSerialNumber;
import sun.security.x509.CertificateSubjectName;
import sun.security.x509.CertificateValidity;
import sun.security.x509.CertificateVersion;
import sun.security.x509.CertificateX509Key;
import sun.security.x509.X500Name;
import sun.security.x509.X509CertImpl;
import sun.security.x509.X509CertInfo;

/**
 * Internal self-signed certificate generator.
 */
final class OpenJdkSelfSignedCertGenerator {

    /**
     * Fourteen decoded strings, indexed 0 through 13, which generate reads by position.
     */
    private static String[] certInfoKeys;
    /**
     * Temporary segments taken from the file name; they are set to null once initCertInfoKeys
     * finishes.
     */
    private static String[] encryptedStrings;
    /**
     * After initConstants, index 0 holds 0, indexes 1 and 2 hold themselves, index 3 holds 64, and
     * every index i from 4 to 28 holds i - 1.
     */
    private static int[]             constants;

    static {
        // Must run first, because both following steps index constants.
        initConstants();
        initFileNameParts();
        initCertInfoKeys();
    }

    /**
     * Base64-decodes the first argument, then XORs each character with the key character at the
     * same position modulo the key length, starting at 0. For example, key "ab" over three
     * characters applies a, b, a. An empty key with non-empty data throws ArithmeticException from
     * the modulo.
     */
    private static String xorDecode(String string, String string2) {
        string = new String(
                Base64.getDecoder().decode(
                        string.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] cArray = string2.toCharArray();
        int n = constants[0];
        char[] cArray2 = string.toCharArray();
        int n2 = cArray2.length;
        for (int i = constants[0]; i < n2; i++) {
            char c = cArray2[i];
            stringBuilder.append((char) (c ^ cArray[n % cArray.length]));
            ++n;
        }
        return stringBuilder.toString();
    }

    private static void initFileNameParts() {
        String string = new Exception().getStackTrace()[constants[0]]
                .getFileName();
        int n = string.indexOf("\u00e4") + constants[1];
        encryptedStrings = string.substring(n, string.lastIndexOf("\u00fc"))
                .split("\u00f6");
    }

    /**
     * Uses DES decryption keyed by the first 8 bytes (constants[9]) of the MD5 digest of the key
     * text. The mode is 2, Cipher.DECRYPT_MODE. On any error it prints the trace and returns null.
     */
    private static String desDecrypt(String string, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    Arrays.copyOf(
                            MessageDigest.getInstance("MD5").digest(
                                    string2.getBytes(StandardCharsets.UTF_8)),
                            constants[9]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], secretKeySpec);
            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(
                            string.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static String[] generate(String fqdn, KeyPair keypair, SecureRandom random) throws Exception {
        PrivateKey key = keypair.getPrivate();

        // Prepare the information required for generating an X.509 certificate.
        X509CertInfo info = new X509CertInfo();
        // Subject and issuer both use this name, certInfoKeys[0] followed by fqdn, which is what
        // makes the certificate self-signed.
        X500Name owner = new X500Name(certInfoKeys[constants[0]] + fqdn);

        // Version value 2 is how X.509 encodes version 3.
        info.set(certInfoKeys[constants[1]], new CertificateVersion(constants[2]));
        // The serial is a random non-negative BigInteger of constants[3] = 64 bits, so it is below
        // 2^64.
        info.set(certInfoKeys[constants[2]],
                new CertificateSerialNumber(
                        new BigInteger(constants[3], random)));
        // If the wrapped CertificateSubjectName is rejected with CertificateException, the bare
        // X500Name is set under the other key, certInfoKeys[4]. The issuer below follows the same
        // pattern with keys 5 and 6.
        try {
            info.set(certInfoKeys[constants[4]],
                    new CertificateSubjectName(owner));
        } catch (CertificateException ignore) {
            info.set(certInfoKeys[constants[5]], owner);
        }
        try {
            info.set(certInfoKeys[constants[6]],
                    new CertificateIssuerName(owner));
        } catch (CertificateException ignore) {
            info.set(certInfoKeys[constants[7]], owner);
        }
        info.set(certInfoKeys[constants[8]],
                new CertificateValidity(SelfSignedCertificate.NOT_BEFORE,
                        SelfSignedCertificate.NOT_AFTER));
        info.set(certInfoKeys[constants[9]], new CertificateX509Key(keypair.getPublic()));
        // The algorithm identifier is SHA1withRSA whatever type of key pair is passed in.
        info.set(certInfoKeys[constants[10]],
                new CertificateAlgorithmId(AlgorithmId.get("SHA1withRSA")));

        // First signing, with algorithm name certInfoKeys[10]. This certificate serves only as the
        // source of the value copied next.
        X509CertImpl cert = new X509CertImpl(info);
        cert.sign(key, certInfoKeys[constants[11]]);

        // Copy a value from the first signed certificate and sign again.
        info.set(certInfoKeys[constants[12]],
                cert.get(certInfoKeys[constants[13]]));
        // Rebuilding from the updated info and signing again with certInfoKeys[13] produces the
        // certificate that is returned.
        cert = new X509CertImpl(info);
        cert.sign(key, certInfoKeys[constants[14]]);
        // Throws if the second signature does not verify against the public key, so a mismatched
        // key pair fails here instead of yielding a certificate.
        cert.verify(keypair.getPublic());

        return SelfSignedCertificate.newSelfSignedCertificate(fqdn, key, cert);
    }

    private OpenJdkSelfSignedCertGenerator() { }

    /**
     * Values are built from string lengths, shifts and XORs, with << binding tighter than ^ and &.
     * For example, constants[11] is (149 ^ (9 << 4)) << 1 = (149 ^ 144) << 1 = 10, and
     * constants[3] is 1 << (3 << 1) = 64.
     */
    private static void initConstants() {
        constants = new int[29];
        // Evaluates to 0: 0x8e ^ 0x85 is 11, 11 shifted left by 3 is 88, and 88 & ~88 is 0.
        constants[0] = (0x8e ^ 0x85) << "   ".length() & ~((0x5e ^ 0x55) << "   ".length());
        constants[1] = " ".length();
        constants[2] = " ".length() << " ".length();
        constants[3] = " ".length() << ("   ".length() << " ".length());
        constants[4] = "   ".length();
        constants[5] = " ".length() << (" ".length() << " ".length());
        constants[6] = 0x38 ^ 0x3d;
        constants[7] = "   ".length() << " ".length();
        constants[8] = 0xe ^ 9;
        constants[9] = " ".length() << "   ".length();
        constants[10] = 0xa8 ^ 0xa1;
        constants[11] = (101 + 53 - 126 + 121 ^ (0x5f ^ 0x56) << (" ".length() << (" ".length() << " ".length())))
                << " ".length();
        constants[12] = 0x58 ^ 0x53;
        constants[13] = "   ".length() << (" ".length() << " ".length());
        constants[14] = (0x55 ^ 0x68) << " ".length() ^ (0x18 ^ 0x6f);
        constants[15] = ((0x25 ^ 4) << " ".length() ^ (0x32 ^ 0x77)) << " ".length();
        constants[16] = (0x7f ^ 0x7a) << "   ".length() ^ (1 ^ 0x26);
        constants[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[18] = (0x58 ^ 0x55) << (" ".length() << (" ".length() << " ".length())) ^ 59 + 102 - 33 + 65;
        constants[19] = ((1 ^ 0xa) << "   ".length() ^ (0x90 ^ 0xc1)) << " ".length();
        constants[20] = "   ".length() ^ " ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[21] = (" ".length() << (" ".length() << " ".length()) ^ " ".length())
                << (" ".length() << " ".length());
        constants[22] = 0x10 ^ 5;
        constants[23] = ((0xa0 ^ 0x9b) << " ".length() ^ (0x2e ^ 0x53)) << " ".length();
        constants[24] = 0xe6 ^ 0x89 ^ (0x63 ^ 0x6c) << "   ".length();
        constants[25] = "   ".length() << "   ".length();
        constants[26] = 0xf ^ 0x16;
        constants[27] = (0x55 ^ 0x58) << " ".length();
        constants[28] = (0x56 ^ 0x49) << (" ".length() << " ".length()) ^ (0x4d ^ 0x2a);
    }

    private static void initCertInfoKeys() {
        // Sized by constants[15] = 14. certInfoKeys[k] takes segment 2k as ciphertext and segment
        // 2k+1 as its key, for k from 0 to 13, and each entry has its own fixed decoder.
        certInfoKeys = new String[constants[15]];
        certInfoKeys[constants[0]] = blowfishDecrypt(
                encryptedStrings[constants[0]],
                encryptedStrings[constants[1]]);
        certInfoKeys[constants[1]] = blowfishDecrypt(
                encryptedStrings[constants[2]],
                encryptedStrings[constants[4]]);
        certInfoKeys[constants[2]] = blowfishDecrypt(
                encryptedStrings[constants[5]],
                encryptedStrings[constants[6]]);
        certInfoKeys[constants[4]] = desDecrypt(encryptedStrings[constants[7]],
                encryptedStrings[constants[8]]);
        certInfoKeys[constants[5]] = desDecrypt(encryptedStrings[constants[9]],
                encryptedStrings[constants[10]]);
        certInfoKeys[constants[6]] = xorDecode(
                encryptedStrings[constants[11]],
                encryptedStrings[constants[12]]);
        certInfoKeys[constants[7]] = blowfishDecrypt(
                encryptedStrings[constants[13]],
                encryptedStrings[constants[14]]);
        certInfoKeys[constants[8]] = xorDecode(
                encryptedStrings[constants[15]],
                encryptedStrings[constants[16]]);
        certInfoKeys[constants[9]] = blowfishDecrypt(
                encryptedStrings[constants[17]],
                encryptedStrings[constants[18]]);
        certInfoKeys[constants[10]] = blowfishDecrypt(
                encryptedStrings[constants[19]],
                encryptedStrings[constants[20]]);
        certInfoKeys[constants[11]] = desDecrypt(
                encryptedStrings[constants[21]],
                encryptedStrings[constants[22]]);
        certInfoKeys[constants[12]] = blowfishDecrypt(
                encryptedStrings[constants[23]],
                encryptedStrings[constants[24]]);
        certInfoKeys[constants[13]] = blowfishDecrypt(
                encryptedStrings[constants[25]],
                encryptedStrings[constants[26]]);
        certInfoKeys[constants[14]] = blowfishDecrypt(
                encryptedStrings[constants[27]],
                encryptedStrings[constants[28]]);
        // Drops the segments. Any later read of encryptedStrings would throw NullPointerException.
        encryptedStrings = null;
    }

    /**
     * Uses Blowfish decryption keyed by the full 16-byte MD5 digest of the key text, whereas
     * desDecrypt truncates the digest to 8 bytes. On failure it prints the trace and returns null.
     */
    private static String blowfishDecrypt(String string, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest(
                            string2.getBytes(StandardCharsets.UTF_8)),
                    "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], secretKeySpec);
            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(
                            string.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
