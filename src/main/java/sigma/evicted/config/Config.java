/*
 * Saves every module's settings and the GUI colour to one JSON object and loads them back, each
 * config tied to a file in the configs directory. save nests each module's own JSON under its
 * label together with the colour as hex text; load walks the same layout and hands each sub-object
 * back to its module. All JSON keys and the file suffix come from the strings array, which a
 * static initializer decodes from the class's source file name, so nothing works until that has
 * run. The constructor creates an empty file when none exists yet.
 */
package sigma.evicted.config;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import sigma.evicted.Evicted;
import sigma.evicted.gui.csgo.SkeetUI;
import sigma.evicted.module.Module;

public final class Config implements Serializable {
    private static int[] constants;
    /**
     * Name given by the caller; it also forms the file name together with a decoded suffix.
     */
    private final String name;
    private static String[] strings;
    private final File file;
    private static String[] encodedStrings;

    @Override
    public void load(final JsonObject object) {
        // When the presence check fails, module settings are left untouched; the colour is handled
        // separately below.
        if (object.has(strings[constants[3]])) {
            final JsonObject modulesObject = object.getAsJsonObject(strings[constants[4]]);
            for (Module module : Evicted.getInstance().getModuleManager().getModules()) {
                // Modules with no entry keep their current settings, and entries whose label
                // matches no module are ignored.
                if (modulesObject.has(module.getLabel())) {
                    module.load(modulesObject.getAsJsonObject(module.getLabel()));
                }
            }
        }
        if (object.has(strings[constants[5]])) {
            final JsonObject guiColorObject = object.getAsJsonObject(strings[constants[6]]);
            // Parsing as a long lets negative colours round-trip: save writes -16777216 as
            // ff000000, which read back in base 16 is 4278190080, and the int cast keeps the low
            // 32 bits, giving -16777216 again. A missing colour entry makes get return null and
            // this line throw.
            SkeetUI.colorProperty.setValue((int)Long.parseLong(guiColorObject.get(SkeetUI.colorProperty.getLabel()).getAsString(), constants[7]));
        }
    }

    @Override
    public JsonObject save() {
        final JsonObject jsonObject = new JsonObject();
        final JsonObject modulesObject = new JsonObject();
        final JsonObject guiColorObject = new JsonObject();
        for (Module module : Evicted.getInstance().getModuleManager().getModules()) {
            // Each module writes its own subtree; two modules sharing a label would leave only the
            // later one.
            modulesObject.add(module.getLabel(), module.save());
        }
        // Saves the current colour from SkeetUI.getColor under the same property label that load
        // reads back.
        guiColorObject.addProperty(SkeetUI.colorProperty.getLabel(), Integer.toHexString(SkeetUI.getColor()));
        jsonObject.add(strings[constants[1]], modulesObject);
        jsonObject.add(strings[constants[2]], guiColorObject);
        return jsonObject;
    }

    private static String decryptDes(final String encoded, final String key) {
        try {
            // The MD5 digest is cut down with Arrays.copyOf to the DES key length taken from the
            // table.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        constants = new int[15];
        constants[0] = (0xa9 ^ 0x80) << " ".length() & ~((0x9e ^ 0xb7) << " ".length());
        constants[1] = " ".length();
        constants[2] = " ".length() << " ".length();
        constants[3] = "   ".length();
        constants[4] = " ".length() << (" ".length() << " ".length());
        constants[5] = 0x4f ^ 0x4a;
        constants[6] = "   ".length() << " ".length();
        constants[7] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[8] = 0x29 ^ 0x2e;
        constants[9] = " ".length() << "   ".length();
        constants[10] = 0x26 ^ 0x13 ^ (0x67 ^ 0x68) << (" ".length() << " ".length());
        constants[11] = (0x70 ^ 0x37 ^ (0x85 ^ 0xa4) << " ".length()) << " ".length();
        constants[12] = 0x60 ^ 0x6b;
        constants[13] = "   ".length() << (" ".length() << " ".length());
        constants[14] = 0xbf ^ 0xb0 ^ " ".length() << " ".length();
    }

    private static String decryptXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int index = constants[0];
        while (index < length) {
            final char c = chars[index];
            // The key is reused cyclically through the modulo; an empty key would divide by zero
            // here.
            builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
        }
        return builder.toString();
    }

    private static String decryptBlowfish(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // The encoded strings are read from this class's source file name
    private static void loadEncodedStrings() {
        // Source file name of the current frame; the encoded data sits between marker characters
        // in it.
        final String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + constants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    /**
     * Pairs each encoded payload with its key and cipher; every slot of strings is filled here
     * before the class can be used.
     */
    private static void decodeStrings() {
        strings = new String[constants[8]];
        strings[constants[0]] = decryptBlowfish(encodedStrings[constants[0]], encodedStrings[constants[1]]);
        strings[constants[1]] = decryptBlowfish(encodedStrings[constants[2]], encodedStrings[constants[3]]);
        strings[constants[2]] = decryptBlowfish(encodedStrings[constants[4]], encodedStrings[constants[5]]);
        strings[constants[3]] = decryptBlowfish(encodedStrings[constants[6]], encodedStrings[constants[8]]);
        strings[constants[4]] = decryptBlowfish(encodedStrings[constants[9]], encodedStrings[constants[10]]);
        strings[constants[5]] = decryptDes(encodedStrings[constants[11]], encodedStrings[constants[12]]);
        strings[constants[6]] = decryptXor(encodedStrings[constants[13]], encodedStrings[constants[14]]);
        encodedStrings = null;
    }

    static {
        // Order matters: the index table is used by both later steps, and the raw pieces must be
        // loaded before decoding clears them.
        initConstants();
        loadEncodedStrings();
        decodeStrings();
    }

    public Config(final String name) {
        this.name = name;
        // The file lives in ConfigManager.CONFIGS_DIR, named from the config name plus a decoded
        // suffix.
        this.file = new File(ConfigManager.CONFIGS_DIR, name + strings[constants[0]]);
        if (!this.file.exists()) {
            try {
                // An IOException is ignored, so the file may still not exist after construction;
                // callers get the File either way.
                this.file.createNewFile();
            }
            catch (IOException e) {}
        }
    }

    public File getFile() {
        return this.file;
    }

    public String getName() {
        return this.name;
    }
}
