/*
 * Keeps the list of UUID records, one per file in CONFIGS_DIR with the matching extension, and
 * finds, saves, loads and deletes them by name. A static initializer builds an index table, pulls
 * packed text from the class's source file name and decodes it into a string table through
 * Blowfish, DES and XOR helpers. EXTENSION and CONFIGS_DIR are then taken from that table. The
 * constructor fills the inherited element list from disk and makes the directory when it is
 * absent. saveUUID writes a record's save JSON to its file, and loadUUID parses that file and
 * hands the object to the record's load.
 */
package sigma.evicted.uuid;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.io.FilenameUtils;

import sigma.evicted.utils.handler.Manager;

public final class UUIDManager extends Manager<UUID> {

    /**
     * Set once in the static block from two string-table entries, used as parent and child path;
     * UUID's constructor reads it too.
     */
    public static final File CONFIGS_DIR;
    public static final String EXTENSION;

    /**
     * Every index and every boolean result in this class is read from this table, so initNumbers
     * runs first.
     */
    private static int[] numbers;
    private static String[] strings;
    private static String[] encryptedParts;

    /**
     * Same scheme as in UUID: Base64 to UTF-8 text, then each char is XORed with the key's chars
     * in rotation.
     */
    private static String decryptXor(String data, final String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = key.toCharArray();
        int n = UUIDManager.numbers[0];
        for (final char c : data.toCharArray()) {
            sb.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
        }
        return sb.toString();
    }

    /**
     * A null name returns the same value as the write-failure path. An unknown name gets a new
     * record that is added to the list before the write, so it stays listed even if writing fails.
     */
    public boolean saveUUID(final String name) {
        if (name == null) {
            return UUIDManager.numbers[0] != 0;
        }
        UUID uuid = this.findConfig(name);
        if (uuid == null) {
            uuid = new UUID(name);
            this.getElements().add(uuid);
        }
        // The pretty-printed JSON replaces the whole file; try-with-resources closes the writer on
        // every path.
        final String json = new GsonBuilder().setPrettyPrinting().create().toJson(uuid.save());
        try (final FileWriter fileWriter = new FileWriter(uuid.getFile())) {
            fileWriter.write(json);
            return UUIDManager.numbers[1] != 0;
        }
        catch (final IOException ex) {
            return UUIDManager.numbers[0] != 0;
        }
    }

    private static void initNumbers() {
        numbers = new int[10];
        UUIDManager.numbers[0] = (0x7c ^ 0x2f) & ~(0x4a ^ 0x19);
        UUIDManager.numbers[1] = " ".length();
        UUIDManager.numbers[2] = " ".length() << " ".length();
        UUIDManager.numbers[3] = "   ".length();
        UUIDManager.numbers[4] = " ".length() << (" ".length() << " ".length());
        UUIDManager.numbers[5] = 0xbd ^ 0xb8;
        UUIDManager.numbers[6] = "   ".length() << " ".length();
        UUIDManager.numbers[7] = 0x2c ^ 0x75 ^ (0xa4 ^ 0x8b) << " ".length();
        UUIDManager.numbers[8] = " ".length() << "   ".length();
        UUIDManager.numbers[9] = 0x72 ^ 0x7b;
    }

    /**
     * Blowfish helper matching UUID's: the key is the MD5 of the key text, and any failure prints
     * the stack trace and returns null.
     */
    private static String decryptBlowfish(final String data, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(UUIDManager.numbers[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        }
        catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Loaded records are matched ignoring case. Failing that, an existing file named by the name
     * plus a string-table suffix yields a fresh record that is not added to the list, so repeated
     * calls return distinct objects.
     */
    public UUID findConfig(final String name) {
        if (name == null) {
            return null;
        }
        for (final UUID uuid : this.getElements()) {
            if (uuid.getName().equalsIgnoreCase(name)) {
                return uuid;
            }
        }
        if (new File(UUIDManager.CONFIGS_DIR, name + UUIDManager.strings[UUIDManager.numbers[0]]).exists()) {
            return new UUID(name);
        }
        return null;
    }

    /**
     * listFiles returns null when the directory is missing or unreadable, which gives an empty
     * list. Each file whose extension (compared without the dot, case-sensitively) equals a
     * string-table entry becomes a record named by the file name minus that extension.
     */
    private ArrayList<UUID> loadConfigs() {
        final ArrayList<UUID> list = new ArrayList<UUID>();
        final File[] listFiles = UUIDManager.CONFIGS_DIR.listFiles();
        if (listFiles != null) {
            for (final File file : listFiles) {
                if (FilenameUtils.getExtension(file.getName()).equals(UUIDManager.strings[UUIDManager.numbers[1]])) {
                    list.add(new UUID(FilenameUtils.removeExtension(file.getName())));
                }
            }
        }
        return list;
    }

    // The encrypted string parts are packed into the source file name of this class.
    private static void readEncryptedParts() {
        final String fileName = new Exception().getStackTrace()[UUIDManager.numbers[0]].getFileName();
        // As in UUID, the text between the markers is split on the separator into data and key
        // parts.
        UUIDManager.encryptedParts = fileName.substring(fileName.indexOf("\u00e4") + UUIDManager.numbers[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void decryptStrings() {
        // Entries come from the Blowfish, DES and XOR helpers; a failed cipher step leaves null.
        UUIDManager.strings = new String[UUIDManager.numbers[5]];
        UUIDManager.strings[UUIDManager.numbers[0]] = decryptBlowfish(UUIDManager.encryptedParts[UUIDManager.numbers[0]], UUIDManager.encryptedParts[UUIDManager.numbers[1]]);
        UUIDManager.strings[UUIDManager.numbers[1]] = decryptDes(UUIDManager.encryptedParts[UUIDManager.numbers[2]], UUIDManager.encryptedParts[UUIDManager.numbers[3]]);
        UUIDManager.strings[UUIDManager.numbers[2]] = decryptDes(UUIDManager.encryptedParts[UUIDManager.numbers[4]], UUIDManager.encryptedParts[UUIDManager.numbers[5]]);
        UUIDManager.strings[UUIDManager.numbers[3]] = decryptXor(UUIDManager.encryptedParts[UUIDManager.numbers[6]], UUIDManager.encryptedParts[UUIDManager.numbers[7]]);
        UUIDManager.strings[UUIDManager.numbers[4]] = decryptXor(UUIDManager.encryptedParts[UUIDManager.numbers[8]], UUIDManager.encryptedParts[UUIDManager.numbers[9]]);
        UUIDManager.encryptedParts = null;
    }

    /**
     * The record is removed from the list before the file is touched, so it leaves the list even
     * when deletion fails. The result reflects only whether the file existed and was deleted.
     */
    public boolean deleteConfig(final String name) {
        if (name == null) {
            return UUIDManager.numbers[0] != 0;
        }
        final UUID config = this.findConfig(name);
        if (config != null) {
            final File file = config.getFile();
            this.getElements().remove(config);
            // The & 1 keeps only the low bit of each table entry before the comparison with zero.
            return (file.exists() && file.delete()) ? (UUIDManager.numbers[1] & 1) != 0 : (UUIDManager.numbers[0] & 1) != 0;
        }
        return UUIDManager.numbers[0] != 0;
    }

    /**
     * The DES key is the MD5 digest truncated by Arrays.copyOf to a length from the index table,
     * since a DES key is shorter than an MD5 digest. Otherwise this matches the Blowfish helper,
     * including null on failure.
     */
    private static String decryptDes(final String data, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), UUIDManager.numbers[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(UUIDManager.numbers[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        }
        catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null name or an unknown record returns the failure value without touching any file.
     */
    public boolean loadUUID(final String name) {
        if (name == null) {
            return UUIDManager.numbers[0] != 0;
        }
        final UUID config = this.findConfig(name);
        if (config == null) {
            return UUIDManager.numbers[0] != 0;
        }
        try (final FileReader reader = new FileReader(config.getFile())) {
            final JsonParser parser = new JsonParser();
            // A missing or unreadable file, malformed JSON or a root that is not an object (as in
            // the empty file a new UUID creates) gives false.
            final JsonObject object = (JsonObject) parser.parse(reader);
            // load acts only when its key is present, so a valid object without that key still
            // returns the success value.
            config.load(object);
            return UUIDManager.numbers[1] != 0;
        }
        catch (final IOException | JsonParseException | ClassCastException e) {
            return UUIDManager.numbers[0] != 0;
        }
    }

    static {
        initNumbers();
        readEncryptedParts();
        decryptStrings();
        // Both statics are read from the decoded table, so decryptStrings must finish before these
        // lines.
        EXTENSION = UUIDManager.strings[UUIDManager.numbers[2]];
        CONFIGS_DIR = new File(UUIDManager.strings[UUIDManager.numbers[3]], UUIDManager.strings[UUIDManager.numbers[4]]);
    }

    public UUIDManager() {
        // Records are loaded before the directory is created; when it is missing, loadConfigs sees
        // a null listing and the list starts empty.
        this.getElements().addAll(this.loadConfigs());
        if (!UUIDManager.CONFIGS_DIR.exists()) {
            UUIDManager.CONFIGS_DIR.mkdirs();
        }
    }
}
