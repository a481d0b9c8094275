/*
 * Builds a self-signed X.509 certificate for a host with Bouncy Castle and hands it, with the
 * private key, to SelfSignedCertificate. The subject name prefix and the signature algorithm name
 * come from a string table that is decrypted during static initialization. That initializer must
 * fill the integer table first, then read the table from the source file name, then decrypt it,
 * and only then create the provider. generate reads only those decrypted messages and the
 * provider, so it depends on class initialization having completed.
 */
package io.netty.handler.ssl.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * Generates a self-signed certificate using Bouncy Castle.
 */
final class BouncyCastleSelfSignedCertGenerator {
    private static String[] encryptedStrings;
    /**
     * Used only to convert the built certificate holder into a JCA X509Certificate.
     */
    private static final Provider PROVIDER;

    private static int[] constants;
    private static String[] messages;

    static {
        initConstants();
        loadEncryptedStrings();
        initMessages();
        PROVIDER = new BouncyCastleProvider();
    }

    private static void initMessages() {
        messages = new String[constants[3]];
        // Entry 0 is the owner name prefix, decrypted from table entries 0 and 1.
        messages[constants[0]] = decrypt(encryptedStrings[constants[0]], encryptedStrings[constants[2]]);
        // Entry 1 is the signature algorithm name, decrypted from table entries 2 and 3.
        messages[constants[2]] = decrypt(encryptedStrings[constants[3]], encryptedStrings[constants[4]]);
        encryptedStrings = null;
    }

    private BouncyCastleSelfSignedCertGenerator() { }

    private static void initConstants() {
        constants = new int[5];
        // Both shifted terms equal 20, so the mask clears every bit and the result is 0.
        constants[0] = (0b01011010 ^ 0b01011111) << (" ".length() << " ".length()) & ~((0b00010111 ^ 0b00010010) << (" ".length() << " ".length()));
        // 1 shifted left by 6 gives 64, the bit length of the random serial number.
        constants[1] = " ".length() << ("   ".length() << " ".length());
        constants[2] = " ".length();
        constants[3] = " ".length() << " ".length();
        constants[4] = "   ".length();
    }

    static String[] generate(String fqdn, KeyPair keypair, SecureRandom random) throws Exception {
        PrivateKey key = keypair.getPrivate();

        // The same name is used as both subject and issuer, which is what makes the certificate
        // self-signed.
        X500Name owner = new X500Name(messages[constants[0]] + fqdn);
        // The serial is a non-negative random BigInteger below 2^64, and the validity bounds come
        // from SelfSignedCertificate.
        X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(
                owner, new BigInteger(constants[1], random),
                SelfSignedCertificate.NOT_BEFORE,
                SelfSignedCertificate.NOT_AFTER,
                owner, keypair.getPublic());

        ContentSigner signer = new JcaContentSignerBuilder(messages[constants[2]]).build(key);
        X509CertificateHolder certHolder = builder.build(signer);
        X509Certificate cert = new JcaX509CertificateConverter().setProvider(PROVIDER).getCertificate(certHolder);
        // Checks the signature against the public key and throws if the check fails, so a bad
        // certificate is never returned.
        cert.verify(keypair.getPublic());

        return SelfSignedCertificate.newSelfSignedCertificate(fqdn, key, cert);
    }

    // Decrypts a Base64 Blowfish string using an MD5 digest of the given key.
    private static String decrypt(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher des = Cipher.getInstance("Blowfish");
            des.init(constants[3], keySpec);
            return new String(des.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure prints the stack trace and yields null instead of throwing.
            return null;
        }
    }

    // Reads the encrypted string table embedded in the source file name.
    private static void loadEncryptedStrings() {
        final String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        // The text between the first ä and the last ü, split on ö, supplies the entries that
        // initMessages reads at indices 0 to 3, as two ciphertext and key pairs.
        encryptedStrings = fileName.substring(fileName.indexOf("ä") + constants[2], fileName.lastIndexOf("ü")).split("ö");
    }
}
