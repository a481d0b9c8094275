/*
 * Represents one named, file-backed record whose JSON form carries the uuid value held by the
 * Evicted instance, and whose load step copies a stored value into the login screen's UUID field.
 * A static initializer runs once per class load: it fills an index table, splits packed text out
 * of the class's source file name and turns those parts into the string table. The constructor and
 * the instance methods all read that table, so the initializer's order matters. UUIDManager calls
 * save and load.
 */
package sigma.evicted.uuid;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import sigma.evicted.Evicted;
import sigma.evicted.config.Serializable;
import sigma.evicted.gui.Login;

public final class UUID implements Serializable {

    private final String name;
    private final File file;

    /**
     * Index table filled by initNumbers; every lookup into strings and encryptedParts goes through
     * it, so it must be built before anything else.
     */
    private static int[] numbers;
    private static String[] strings;
    /**
     * Holds the split-out parts only between readEncryptedParts and decryptStrings, which clears
     * it afterwards.
     */
    private static String[] encryptedParts;

    static {
        // The order is required: readEncryptedParts indexes through numbers, and decryptStrings
        // needs both numbers and the parts.
        initNumbers();
        readEncryptedParts();
        decryptStrings();
    }

    @Override
    public void load(final JsonObject jsonObject) {
        // When the key is absent nothing happens, so the login field keeps its current text.
        if (jsonObject.has(strings[numbers[2]])) {
            // String.valueOf on a JsonElement gives its JSON text, so a string value keeps its
            // quotes; if the key read here is absent, get yields null and the text becomes "null".
            final String uuid = String.valueOf(jsonObject.getAsJsonObject().get(strings[numbers[3]]));
            Login.UUID.setText(uuid.replace(strings[numbers[4]], strings[numbers[5]]));
        }
    }

    /**
     * Keys Blowfish with the MD5 digest of the key text, Base64-decodes the data, runs it through
     * the cipher in the mode taken from the index table and reads the output as UTF-8. Any failure
     * prints the stack trace and yields null, which then sits in the string table.
     */
    private static String decryptBlowfish(final String data, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(UUID.numbers[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        }
        catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public UUID(final String name) {
        this.name = name;
        // Placing the file in UUIDManager.CONFIGS_DIR forces that class's static setup to run
        // first.
        this.file = new File(UUIDManager.CONFIGS_DIR, name + strings[numbers[0]]);
        // The backing file is created when absent, but an IOException is swallowed, so the file
        // may still be missing after construction.
        if (!this.file.exists()) {
            try {
                this.file.createNewFile();
            }
            catch (final IOException ex) {}
        }
    }

    @Override
    public JsonObject save() {
        final JsonObject jsonObject = new JsonObject();
        // Only the current uuid of the Evicted singleton is stored, under one key; the record's
        // name lives in the file name instead.
        jsonObject.addProperty(strings[numbers[1]], Evicted.getInstance().uuid);
        return jsonObject;
    }

    public String getName() {
        return this.name;
    }

    public File getFile() {
        return this.file;
    }

    private static void initNumbers() {
        numbers = new int[12];
        UUID.numbers[0] = (0x63 ^ 0x4a) << " ".length() & ~((0x26 ^ 0xf) << " ".length());
        UUID.numbers[1] = " ".length();
        UUID.numbers[2] = " ".length() << " ".length();
        UUID.numbers[3] = "   ".length();
        UUID.numbers[4] = " ".length() << (" ".length() << " ".length());
        UUID.numbers[5] = (0x9c ^ 0x8b) << (" ".length() << " ".length()) ^ (0xf3 ^ 0xaa);
        UUID.numbers[6] = "   ".length() << " ".length();
        UUID.numbers[7] = 0x78 ^ 0x7f;
        UUID.numbers[8] = " ".length() << "   ".length();
        UUID.numbers[9] = " ".length() << (0x4b ^ 0x4e) ^ (1 ^ 0x28);
        UUID.numbers[10] = ((0xa ^ 0x1d) << " ".length() ^ (0x33 ^ 0x18)) << " ".length();
        UUID.numbers[11] = 0x15 ^ 0x1e;
    }

    // The encrypted string parts are packed into the source file name of this class.
    private static void readEncryptedParts() {
        // StackTraceElement.getFileName returns null when no source name is recorded, which would
        // make class initialization fail here.
        final String fileName = new Exception().getStackTrace()[numbers[0]].getFileName();
        // Keeps the text after the first opening marker and before the last closing one, then
        // splits it on the separator; decryptStrings pairs the pieces as data and key.
        UUID.encryptedParts = fileName.substring(fileName.indexOf("\u00e4") + UUID.numbers[1],
                fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void decryptStrings() {
        // Table size comes from the index table; a null entry marks a failed Blowfish step.
        UUID.strings = new String[UUID.numbers[6]];
        UUID.strings[UUID.numbers[0]] = decryptBlowfish(UUID.encryptedParts[UUID.numbers[0]], UUID.encryptedParts[UUID.numbers[1]]);
        UUID.strings[UUID.numbers[1]] = decryptBlowfish(UUID.encryptedParts[UUID.numbers[2]], UUID.encryptedParts[UUID.numbers[3]]);
        UUID.strings[UUID.numbers[2]] = decryptXor(UUID.encryptedParts[UUID.numbers[4]], UUID.encryptedParts[UUID.numbers[5]]);
        UUID.strings[UUID.numbers[3]] = decryptBlowfish(UUID.encryptedParts[UUID.numbers[6]], UUID.encryptedParts[UUID.numbers[7]]);
        UUID.strings[UUID.numbers[4]] = decryptXor(UUID.encryptedParts[UUID.numbers[8]], UUID.encryptedParts[UUID.numbers[9]]);
        UUID.strings[UUID.numbers[5]] = decryptBlowfish(UUID.encryptedParts[UUID.numbers[10]], UUID.encryptedParts[UUID.numbers[11]]);
        // Drops the parts once every entry is built, so nothing later can read them.
        UUID.encryptedParts = null;
    }

    /**
     * Base64-decodes the data to UTF-8 text, then XORs each char with the key's chars in rotation
     * using modulo; with key "ab", alternate chars use 'a' and 'b'. An empty key makes the modulo
     * throw ArithmeticException.
     */
    private static String decryptXor(String data, final String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = key.toCharArray();
        int n = UUID.numbers[0];
        for (final char c : data.toCharArray()) {
            sb.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
        }
        return sb.toString();
    }
}
