/*
 * Chat command that assigns a keyboard key to a named module. It expects exactly three words: the
 * alias, the module name and the key name. It looks up the module through the client's module
 * manager and the key index through LWJGL's Keyboard, stores the key on the module and reports the
 * result in chat. Its alias, usage and reply strings are decoded once by the static initializer
 * from pieces carried in the source file name, using the same XOR, DES and Blowfish routines as
 * the command manager.
 */
package sigma.evicted.command.impl;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.util.EnumChatFormatting;

import org.lwjgl.input.Keyboard;

import sigma.evicted.Evicted;
import sigma.evicted.command.Command;
import sigma.evicted.command.CommandExecutionException;
import sigma.evicted.module.Module;
import sigma.evicted.utils.Wrapper;

public class BindCommand implements Command {
    /**
     * Seven decoded strings: 0 to 2 are aliases, 3 is the unknown-module suffix, 4 is a format
     * taking the module label and key name, 5 is the text for key 0, and 6 is the usage line.
     */
    private static String[] messages;
    private static String[] encodedData;
    private static int[] constants;

    static {
        initConstants();
        loadEncodedData();
        initMessages();
    }

    @Override
    public void execute(final String[] arguments) throws CommandExecutionException {
        // constants[0] is 3, which counts the alias itself at index 0. Any other count sends the
        // usage line back through the command manager's error path.
        if (arguments.length != constants[0])
            throw new CommandExecutionException(getUsage());

        final Module module = Evicted.getInstance().getModuleManager().getModule(arguments[1]);
        // The key index is resolved before the module check; LWJGL returns 0 for a name it does
        // not recognise.
        final int key = Keyboard.getKeyIndex(arguments[2].toUpperCase());

        // An unknown module is reported directly rather than thrown, so the reply gets no error
        // lead-in from the manager.
        if (module == null) {
            Wrapper.addChatMessage(EnumChatFormatting.RED + arguments[1] + messages[3]);
            return;
        }

        // Key 0 is stored as well, and the reply then shows messages[5] in place of the typed
        // name.
        module.setKey(key);
        Wrapper.addChatMessage(String.format(messages[4],
                module.getLabel(),
                key == 0 ? messages[5] : arguments[2].toUpperCase()));
    }

    @Override
    public String getUsage() {
        return messages[6];
    }

    @Override
    public String[] getAliases() {
        // A fresh array is built on each call, so changing the returned array does not touch
        // messages.
        return new String[]{
                messages[0],
                messages[1],
                messages[2]
        };
    }

    private static void initMessages() {
        // Every constants entry from 2 to 13 equals its own index, constants[1] is 0 and
        // constants[0] is 3. So encodedData pairs 0/1, 2/3 and on to 12/13 fill messages 0 to 6 in
        // order, and constants[7] is 7, which sizes the array.
        messages = new String[constants[7]];
        messages[constants[1]] = decryptBlowfish(encodedData[constants[1]], encodedData[constants[2]]);
        messages[constants[2]] = decryptBlowfish(encodedData[constants[3]], encodedData[constants[0]]);
        messages[constants[3]] = decryptDes(encodedData[constants[4]], encodedData[constants[5]]);
        messages[constants[0]] = xorDecode(encodedData[constants[6]], encodedData[constants[7]]);
        messages[constants[4]] = xorDecode(encodedData[constants[8]], encodedData[constants[9]]);
        messages[constants[5]] = decryptDes(encodedData[constants[10]], encodedData[constants[11]]);
        messages[constants[6]] = decryptDes(encodedData[constants[12]], encodedData[constants[13]]);
        // Cleared once decoded; the decode helpers are called only from initMessages.
        encodedData = null;
    }

    // the encoded strings and their keys are carried in this class's source file name
    private static void loadEncodedData() {
        // Frame constants[1], which is 0, is this method, so the name read is this class's source
        // file. The pieces between the first "ä" and the last "ü" are split on "ö".
        String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
        encodedData = fileName.substring(fileName.indexOf("ä") + constants[2], fileName.lastIndexOf("ü")).split("ö");
    }

    /**
     * Must run before the other initializers, since every index and size they use comes from this
     * array.
     */
    private static void initConstants() {
        constants = new int[14];
        constants[0] = 3;
        constants[1] = (120 ^ 83) & ~(234 ^ 193);
        constants[2] = 1;
        constants[3] = 1 << 1;
        constants[4] = 1 << (1 << 1);
        constants[5] = 56 ^ 63 ^ 1 << 1;
        constants[6] = 3 << 1;
        constants[7] = (118 ^ 127) << (1 << 1) ^ (52 ^ 23);
        constants[8] = 1 << 3;
        constants[9] = 3 << 1 ^ (120 ^ 119);
        constants[10] = (193 ^ 196) << 1;
        constants[11] = 48 ^ 59;
        constants[12] = 3 << (1 << 1);
        constants[13] = 164 ^ 187 ^ (207 ^ 198) << 1;
    }

    private static String decryptBlowfish(String obj, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher des = Cipher.getInstance("Blowfish");
            // constants[3] is handed to Cipher.init as the operation mode, and the 16-byte MD5
            // digest of the key serves as the Blowfish key.
            des.init(constants[3], keySpec);
            return new String(des.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String xorDecode(String obj, String key) {
        obj = new String(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();

        // Starts at key position 0 and cycles through the key: a 2-char key XORs text chars 0, 1
        // and 2 with key chars 0, 1 and 0.
        int i = constants[1];
        for (char c : obj.toCharArray())
            sb.append((char) (c ^ keyChars[i++ % keyChars.length]));

        return sb.toString();
    }

    private static String decryptDes(String obj, String key) {
        try {
            // constants[8] is 8, so the 16-byte MD5 digest is cut to the 8 bytes DES takes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            Cipher des = Cipher.getInstance("DES");
            des.init(constants[3], keySpec);
            return new String(des.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
