package io.netty.util.internal;

import io.netty.util.internal.logging.InternalLogger;
import io.netty.util.internal.logging.InternalLoggerFactory;

import java.nio.charset.StandardCharsets;
import java.security.AccessController;
import java.security.MessageDigest;
import java.security.PrivilegedAction;
import java.util.Arrays;
import java.util.Base64;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * A collection of utility methods to retrieve and parse the values of the Java system properties.
 */
public final class SystemPropertyUtil {

    private static int[] intTable;
    private static String[] stringTable;
    private static final InternalLogger logger;
    static {  
        SystemPropertyUtil.initIntTable();  
        SystemPropertyUtil.initKeyParts();  
        SystemPropertyUtil.initStringTable();  
        SystemPropertyUtil.initializedLogger = SystemPropertyUtil.intTable[1] != 0;  
        logger = InternalLoggerFactory.getInstance(SystemPropertyUtil.class);  
        SystemPropertyUtil.initializedLogger = SystemPropertyUtil.intTable[0] != 0;  
        INTEGER_PATTERN = Pattern.compile(SystemPropertyUtil.stringTable[SystemPropertyUtil.intTable[22]]);  
    }
    private static boolean initializedLogger;  
    private static String[] keyParts;
    private static void log(String msg, Exception e) {
        if (initializedLogger) {
            logger.warn(msg, e);
        } else {
            // Use JDK logger directly since logger backed by Netty's InternalLogger might get blocked
            // because its initialization requires this SystemPropertyUtil class to be initialized first.
            Logger.getLogger(SystemPropertyUtil.class.getName()).log(Level.WARNING, msg, e);
        }
    }

    /**
     * Returns {@code true} if and only if the system property with the specified {@code key}
     * exists.
     */
    public static boolean contains(String key) {
        return get(key) != null ?(intTable[0] & 1) != 0 :(intTable[1] & 1) != 0;
    }

    /**
     * Returns the value of the Java system property with the specified
     * {@code key}, while falling back to {@code null} if the property access fails.
     *
     * @return the property value or {@code null}
     */
    public static String get(String key) {
        return get(key, null);
    }

    /**
     * Returns the value of the Java system property with the specified
     * {@code key}, while falling back to the specified default value if
     * the property access fails.
     *
     * @return the property value.
     *         {@code def} if there's no such property or if an access to the
     *         specified property is not allowed.
     */
    public static String get(final String key, String def) {
        if (key == null) {
            throw new NullPointerException(stringTable[intTable[1]]);
        }
        if (key.isEmpty()) {
            throw new IllegalArgumentException(stringTable[intTable[0]]);
        }

        String value = null;
        try {
            if (System.getSecurityManager() == null) {
                value = System.getProperty(key);
            } else {
                value = AccessController.doPrivileged(new PrivilegedAction<String>() {
                    @Override
                    public String run() {
                        return System.getProperty(key);
                    }
                });
            }
        } catch (Exception e) {
            if (!loggedException) {
                log(stringTable[intTable[2]] + key + stringTable[intTable[3]], e);
                loggedException = intTable[0] != 0;
            }
        }

        if (value == null) {
            return def;
        }

        return value;
    }

    private static boolean loggedException;

    /**
     * Returns the value of the Java system property with the specified
     * {@code key}, while falling back to the specified default value if
     * the property access fails.
     *
     * @return the property value.
     *         {@code def} if there's no such property or if an access to the
     *         specified property is not allowed.
     */
    public static boolean getBoolean(String key, boolean def) {
        String value = get(key);
        if (value == null) {
            return def;
        }

        value = value.trim().toLowerCase();
        if (value.isEmpty()) {
            return intTable[0] != 0;
        }

        if (stringTable[intTable[4]].equals(value) || stringTable[intTable[5]].equals(value) || stringTable[intTable[6]].equals(value)) {
            return intTable[0] != 0;
        }

        if (stringTable[intTable[7]].equals(value) || stringTable[intTable[8]].equals(value) || stringTable[intTable[9]].equals(value)) {
            return intTable[1] != 0;
        }

        log(
                stringTable[intTable[10]] + key + stringTable[intTable[11]] + value +
                stringTable[intTable[12]] + stringTable[intTable[13]] + def);
        return def;
    }

    /**
     * Returns the value of the Java system property with the specified
     * {@code key}, while falling back to the specified default value if
     * the property access fails.
     *
     * @return the property value.
     *         {@code def} if there's no such property or if an access to the
     *         specified property is not allowed.
     */
    public static int getInt(String key, int def) {
        String value = get(key);
        if (value == null) {
            return def;
        }

        value = value.trim().toLowerCase();
        if (INTEGER_PATTERN.matcher(value).matches()) {
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                // Ignore
            }
        }

        log(stringTable[intTable[14]] + key + stringTable[intTable[15]] + value +
            stringTable[intTable[16]] + stringTable[intTable[17]] + def);
        return def;
    }

    /**
     * Returns the value of the Java system property with the specified
     * {@code key}, while falling back to the specified default value if
     * the property access fails.
     *
     * @return the property value.
     *         {@code def} if there's no such property or if an access to the
     *         specified property is not allowed.
     */
    public static long getLong(String key, long def) {
        String value = get(key);
        if (value == null) {
            return def;
        }

        value = value.trim().toLowerCase();
        if (INTEGER_PATTERN.matcher(value).matches()) {
            try {
                return Long.parseLong(value);
            } catch (Exception e) {
                // Ignore
            }
        }

        log(stringTable[intTable[18]] + key + stringTable[intTable[19]] + value +
            stringTable[intTable[20]] + stringTable[intTable[21]] + def);
        return def;
    }

    private static final Pattern INTEGER_PATTERN;
    private SystemPropertyUtil() {}  
    private static void initStringTable() {
        stringTable = new String[intTable[23]];
        stringTable[intTable[1]] = decodeXorBase64(keyParts[intTable[1]],keyParts[intTable[0]]);
        stringTable[intTable[0]] = decryptDes(keyParts[intTable[2]],keyParts[intTable[3]]);
        stringTable[intTable[2]] = decryptWithDigestKey(keyParts[intTable[4]],keyParts[intTable[5]]);
        stringTable[intTable[3]] = decryptDes(keyParts[intTable[6]],keyParts[intTable[7]]);
        stringTable[intTable[4]] = decryptDes(keyParts[intTable[8]],keyParts[intTable[9]]);
        stringTable[intTable[5]] = decodeXorBase64(keyParts[intTable[10]],keyParts[intTable[11]]);
        stringTable[intTable[6]] = decodeXorBase64(keyParts[intTable[12]],keyParts[intTable[13]]);
        stringTable[intTable[7]] = decodeXorBase64(keyParts[intTable[14]],keyParts[intTable[15]]);
        stringTable[intTable[8]] = decryptWithDigestKey(keyParts[intTable[16]],keyParts[intTable[17]]);
        stringTable[intTable[9]] = decryptWithDigestKey(keyParts[intTable[18]],keyParts[intTable[19]]);
        stringTable[intTable[10]] = decryptWithDigestKey(keyParts[intTable[20]],keyParts[intTable[21]]);
        stringTable[intTable[11]] = decryptWithDigestKey(keyParts[intTable[22]],keyParts[intTable[23]]);
        stringTable[intTable[12]] = decryptWithDigestKey(keyParts[intTable[24]],keyParts[intTable[25]]);
        stringTable[intTable[13]] = decryptDes(keyParts[intTable[26]],keyParts[intTable[27]]);
        stringTable[intTable[14]] = decryptDes(keyParts[intTable[28]],keyParts[intTable[29]]);
        stringTable[intTable[15]] = decryptDes("","");
        stringTable[intTable[16]] = decryptWithDigestKey("","");
        stringTable[intTable[17]] = decryptDes("","");
        stringTable[intTable[18]] = decryptDes("","");
        stringTable[intTable[19]] = decodeXorBase64("","");
        stringTable[intTable[20]] = decryptDes("","");
        stringTable[intTable[21]] = decodeXorBase64("","");
        stringTable[intTable[22]] = decryptDes("","");
        keyParts = null;
    }
    private static String decodeXorBase64(String data, String key) {  
        data = new String(java.util.Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)),StandardCharsets.UTF_8);  
        StringBuilder builder = new StringBuilder();  
        char[] keyChars = key.toCharArray();  
        int pos = intTable[1];  
        for (char c : data.toCharArray())  
            builder.append((char) (c ^ keyChars[(pos++) % keyChars.length]));  
        return builder.toString();  
    }
    private static String decryptWithDigestKey(String data, String key) {  
        try {  
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");  
            Cipher cipher = Cipher.getInstance("");  
            cipher.init(intTable[2], keySpec);  
            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);  
        } catch (Exception e) {  
            e.printStackTrace();  
            return null;  
        }  
    }
    private static void initIntTable() {
        intTable = new int[30];
        intTable[0] = " ".length();
        intTable[1] = (0xF1 ^ 0xA6) & ~(0x90 ^ 0xC7);
        intTable[2] = " ".length() << " ".length();
        intTable[3] = "   ".length();
        intTable[4] = " ".length() << (" ".length() << " ".length());
        intTable[5] = (0xDE ^ 0x85) << " ".length() ^ 47 + 141 - 141 + 132;
        intTable[6] = "   ".length() << " ".length();
        intTable[7] = 0x6B ^ 0x6C;
        intTable[8] = " ".length() << "   ".length();
        intTable[9] = 0x10 ^ 0x19;
        intTable[10] = (0x79 ^ 0x7C) << " ".length();
        intTable[11] = " ".length() << (0x8A ^ 0x8D) ^ 79 + 4 - -32 + 24;
        intTable[12] = "   ".length() << (" ".length() << " ".length());
        intTable[13] = (0x87 ^ 0x8E) << " ".length() ^ (1 ^ 0x1E);
        intTable[14] = ("   ".length() << ("   ".length() << " ".length()) ^ 10 + 106 - 16 + 99) << " ".length();
        intTable[15] = 0x68 ^ 0x67;
        intTable[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        intTable[17] = 0x3A ^ 0x2B;
        intTable[18] = (0x9A ^ 0x93) << " ".length();
        intTable[19] = 0x72 ^ 0x61;
        intTable[20] = ((0x98 ^ 0x9F) << (" ".length() << (" ".length() << " ".length())) ^ (4 ^ 0x71)) << (" ".length() << " ".length());
        intTable[21] = "   ".length() ^ (0x90 ^ 0x9B) << " ".length();
        intTable[22] = (0x13 ^ 0x20 ^ (0x7F ^ 0x78) << "   ".length()) << " ".length();
        intTable[23] = 0xAE ^ 0xB9;
        intTable[24] = "   ".length() << "   ".length();
        intTable[25] = 0x83 ^ 0x8A ^ " ".length() << (" ".length() << (" ".length() << " ".length()));
        intTable[26] = ((0x65 ^ 0x4E) << " ".length() ^ (0xFD ^ 0xA6)) << " ".length();
        intTable[27] = (0x5D ^ 0x6) << " ".length() ^ 100 + 20 - -39 + 14;
        intTable[28] = (0xA6 ^ 0xA1) << (" ".length() << " ".length());
        intTable[29] = 90 + 122 - 145 + 60 ^ (0x1B ^ 0x2A) << " ".length();
    }
    private static void initKeyParts() {
        // The encoded string material is taken from this class's source file name.
        String thisFileName = new Exception().getStackTrace()[intTable[1]].getFileName();  
        thisFileName = thisFileName.substring(thisFileName.indexOf("") + intTable[0],thisFileName.lastIndexOf(""));  
        keyParts = thisFileName.split("");  
    }
    private static String decryptDes(String data, String key) {  
        try {  
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),intTable[8]),"DES");  
            Cipher cipher = Cipher.getInstance("DES");  
            cipher.init(intTable[2], keySpec);  
            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);  
        } catch (Exception e) {  
            e.printStackTrace();  
            return null;  
        }  
    }
    private static void log(String msg) {
        if (initializedLogger) {
            logger.warn(msg);
        } else {
            // Use JDK logger directly since logger backed by Netty's InternalLogger might get blocked
            // because its initialization requires this SystemPropertyUtil class to be initialized first.
            Logger.getLogger(SystemPropertyUtil.class.getName()).log(Level.WARNING, msg);
        }
    }
}
