/*
 * Supplies a TrustManagerFactory whose single X509TrustManager accepts every certificate chain and
 * only logs, at debug level, the subject of the first certificate. The static block sets up state
 * in a fixed order: the outer constants, then the logger, then the shared INSTANCE, then the trust
 * manager. The trust manager's own static setup decrypts its two log prefixes from segments of the
 * class's recorded source file name. engineGetTrustManagers hands out that one shared manager in a
 * fresh one-element array, and both engineInit overloads ignore their input.
 */
package io.netty.handler.ssl.util;

import io.netty.util.internal.EmptyArrays;
import io.netty.util.internal.logging.InternalLogger;
import io.netty.util.internal.logging.InternalLoggerFactory;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.ManagerFactoryParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * <em>INSECURE</em> {@link TrustManagerFactory} that trusts all
 * X.509 certificates without any verification.
 */
public final class InsecureTrustManagerFactory extends SimpleTrustManagerFactory {

    /**
     * Index values computed once by initConstants: constants[0] is 1 and constants[1] is 0.
     */
    private static int[]             constants;
    private static final InternalLogger logger;
    private static final TrustManager trustManager;

    static {
        // Must run first, because engineGetTrustManagers sizes and indexes its result from these
        // values.
        initConstants();
        logger = InternalLoggerFactory.getInstance(InsecureTrustManagerFactory.class);
        INSTANCE = new InsecureTrustManagerFactory();
        // Assigned after the logger, which both check methods read on every call. Creating this
        // instance runs the anonymous class's static initializer below.
        trustManager = new X509TrustManager() {
            // Shadows the outer array; the inner initConstants fills it with 0, 1, 2, 3 and 8 (1
            // shifted left by 3).
            private static int[]    constants;
            // Two log prefixes: index 0 is used by checkClientTrusted and index 1 by
            // checkServerTrusted.
            private static String[] messages;
            private static String[] encryptedStrings;

            static {
                // Order matters here: the split reads constants, and initMessages reads the
                // segments that the split produces.
                initConstants();
                splitFileNameParts();
                initMessages();
            }

            // Returns normally without examining the chain or the auth type, so no server chain is
            // rejected. An empty array throws ArrayIndexOutOfBoundsException when element 0 is
            // read.
            @Override
            public void checkServerTrusted(X509Certificate[] x509CertificateArray, String s) {
                logger.debug(messages[constants[1]] + x509CertificateArray[constants[0]].getSubjectDN());
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return EmptyArrays.EMPTY_X509_CERTIFICATES;
            }

            // Behaves like the server check but logs with prefix 0, so no client chain is rejected
            // either.
            @Override
            public void checkClientTrusted(X509Certificate[] x509CertificateArray, String s) {
                logger.debug(messages[constants[0]] + x509CertificateArray[constants[0]].getSubjectDN());
            }

            private static void initConstants() {
                constants = new int[5];
                // Evaluates to 0. The left side is 0x1b ^ 0x52 = 0x49, the right side is 0x22 ^
                // 0x6b ^ -1 = ~0x49, and 0x49 & ~0x49 is 0.
                constants[0] = (0xda ^ 0xc1 ^ (0x20 ^ 9) << " ".length())
                        & ((0x6f ^ 0x7e) << " ".length() ^ (0x10 ^ 0x7b) ^ -" ".length());
                constants[1] = " ".length();
                constants[2] = " ".length() << " ".length();
                constants[3] = "   ".length();
                constants[4] = " ".length() << "   ".length();
            }

            private static void splitFileNameParts() {
                String string = new Exception().getStackTrace()[constants[0]]
                        .getFileName();
                int n = string.indexOf("\u00e4") + constants[1];
                encryptedStrings = string.substring(n,
                        string.lastIndexOf("\u00fc")).split("\u00f6");
            }

            // Decrypts Base64 ciphertext with DES. The key is the first 8 bytes (constants[4]) of
            // the MD5 digest of the key text. The mode, constants[2] = 2, is Cipher.DECRYPT_MODE.
            // Any failure prints the stack trace and returns null, which then appears as "null" in
            // the log lines.
            private static String decrypt(String string, String string2) {
                try {
                    SecretKeySpec secretKeySpec = new SecretKeySpec(
                            Arrays.copyOf(MessageDigest.getInstance("MD5")
                                    .digest(string2.getBytes(
                                            StandardCharsets.UTF_8)),
                                    constants[4]),
                            "DES");
                    Cipher cipher = Cipher.getInstance("DES");
                    cipher.init(constants[2], secretKeySpec);
                    return new String(
                            cipher.doFinal(Base64.getDecoder()
                                    .decode(string.getBytes(
                                            StandardCharsets.UTF_8))),
                            StandardCharsets.UTF_8);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            // Pairs each even segment, as ciphertext, with the following odd segment as its key:
            // segments 0 and 1 give message 0, and segments 2 and 3 give message 1. The segment
            // array is dropped afterwards.
            private static void initMessages() {
                messages = new String[constants[2]];
                messages[constants[0]] = decrypt(
                        encryptedStrings[constants[0]],
                        encryptedStrings[constants[1]]);
                messages[constants[1]] = decrypt(
                        encryptedStrings[constants[2]],
                        encryptedStrings[constants[3]]);
                encryptedStrings = null;
            }
        };
    }

    /**
     * <em>INSECURE:</em> Always trusts any X.509 certificate.
     */
    public static final TrustManagerFactory INSTANCE;

    /**
     * Ignores the key store, so no configuration changes which certificates pass.
     */
    @Override
    protected void engineInit(KeyStore keyStore) throws Exception {
    }

    @Override
    protected void engineInit(ManagerFactoryParameters managerFactoryParameters) throws Exception {
    }

    private InsecureTrustManagerFactory() {
    }

    private static void initConstants() {
        constants = new int[2];
        constants[0] = " ".length();
        // Evaluates to 0: 0xd ^ 0x1e is 19, 19 shifted left by 2 is 76, and 76 & ~76 is 0.
        constants[1] = (0xd ^ 0x1e) << (" ".length() << " ".length())
                & ~((0xd7 ^ 0xc4) << (" ".length() << " ".length()));
    }

    @Override
    protected TrustManager[] engineGetTrustManagers() {
        // Allocates a new array on every call, of length 1 with the shared manager at index 0, so
        // callers never share an array.
        TrustManager[] trustManagerArray = new TrustManager[constants[0]];
        trustManagerArray[constants[1]] = trustManager;
        return trustManagerArray;
    }

}
