/*
 * Row for a multi-select enum property that writes its label at left and every entry of
 * getValues() packed right to left from right. draw builds each piece from the entry name plus
 * separators taken from decodedStrings, and it advances an offset by each piece's width so the
 * next piece lands just left of the previous one. decodedStrings is filled once in the static
 * initializer from the class's own file name and decrypted pair by pair. update copies
 * availability into visible, which onClick checks before its hit test.
 */
package sigma.evicted.gui.alt.things.settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import sigma.evicted.gui.font.FontManager;
import sigma.evicted.property.impl.MultiSelectEnumProperty;
import sigma.evicted.utils.MouseUtils;

public class MultiEnumSetting extends Setting {
    public final MultiSelectEnumProperty<?> prop;
    private final float left;
    public final float right;
    private float y;
    private float boxOffset = 5;
    private boolean expanded = false;
    public double padding = 0;

    public MultiEnumSetting(final MultiSelectEnumProperty<?> prop, final float left, final float right) {
        this.left = left;
        this.right = right;
        this.prop = prop;
        // padding is set here, but draw uses the bare font height.
        padding = 2.5;

    }

    @Override
    public void draw(float y) {
        this.y = y;
        if (prop.isAvailable()) {
            // offset sums the widths already drawn, measured leftward from right. With right 200,
            // a first piece 30 wide and a second 40 wide, the first is drawn at 170 and the second
            // at 130.
            float offset = 0;
            this.height = FontManager.FR.getHeight(prop.getLabel());
            String builtString = decodedStrings[0];
            // When getValues() is empty the loop is skipped and only the label is drawn.
            for (int i = 0; i < prop.getValues().length; i++) {
                Enum object = prop.getValues()[i];
                // The last entry is wrapped in decodedStrings[1] and [2] and ends up leftmost;
                // with a single entry this branch also handles index 0.
                if ((i + 1) == prop.getValues().length) {
                    builtString = decodedStrings[1] + object.toString() + decodedStrings[2];
                    FontManager.FR.drawString(builtString, right - FontManager.FR.getWidth(builtString) - offset, y, -1);
                    offset += FontManager.FR.getWidth(builtString);
                } else {
                    // The first entry lands rightmost, ending exactly at right, with
                    // decodedStrings[3] after it; middle entries use decodedStrings[4].
                    if (i == 0) {
                        builtString = object.toString() + decodedStrings[3];
                        FontManager.FR.drawString(builtString, right - FontManager.FR.getWidth(builtString) - offset, y, -1);
                        offset += FontManager.FR.getWidth(builtString);
                    } else {
                        builtString = object.toString() + decodedStrings[4];
                        FontManager.FR.drawString(builtString, right - FontManager.FR.getWidth(builtString) - offset, y, -1);
                        offset += FontManager.FR.getWidth(builtString);
                    }
                }
            }
            FontManager.FR.drawString(prop.getLabel(), left, y, -1);
        } else {
            this.height = 0;
        }
    }

    @Override
    public void update() {
        if (prop.isAvailable()) {
            this.visible = true;
        } else {
            this.visible = false;
        }
    }

    @Override
    public void onClick(int mouseX, int mouseY, int mouseB) {
        // Rows hidden by update ignore clicks.
        if (!visible)
            return;
        if (MouseUtils.isInside(mouseX, mouseY, right - FontManager.FR.getWidth(prop.getValue().toString()), y, FontManager.FR.getWidth(prop.getValue().toString()), FontManager.FR.getHeight(prop.getValue().toString())) && mouseB == 0) {
        }
    }

    private static String[] encodedStrings;
    private static String[] decodedStrings;

    private static String desDecrypt(String info, String pass) {
        try {
            // The DES key is the first 8 bytes of the MD5 digest of pass; any failure is printed
            // and returns null.
            SecretKeySpec skeyspec=new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(pass.getBytes(StandardCharsets.UTF_8)), 8),"DES");
            Cipher cipher=Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE,skeyspec);
            byte[] decrypted=cipher.doFinal(Base64.getDecoder().decode(info.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String blowfishDecrypt(String info, String pass) {
        try {
            // Blowfish uses the whole 16-byte MD5 digest as its key.
            SecretKeySpec skeyspec=new SecretKeySpec(MessageDigest.getInstance("MD5").digest(pass.getBytes(StandardCharsets.UTF_8)),"Blowfish");
            Cipher cipher=Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE,skeyspec);
            byte[] decrypted=cipher.doFinal(Base64.getDecoder().decode(info.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    private static String xorDecode(String info, String keyText){
        // The data is Base64-decoded, then each char is XORed with key[index % key.length], so a
        // 4-char key is reused from key[0] at char 4.
        info = new String(Base64.getDecoder().decode(info.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] key = keyText.toCharArray();
        int index = 0;
        for(char c : info.toCharArray()){
            builder.append((char) (c ^ key[index % key.length]));
            index++;
        }
        return builder.toString();
    }

    static {
        // initEncodedStrings must run first, because initDecodedStrings reads encodedStrings and
        // then drops it to null.
        initEncodedStrings();
        initDecodedStrings();
    }

    private static void initDecodedStrings() {
        decodedStrings = new String[5];
        // Even indexes hold data and odd ones keys, so these five entries need ten pieces.
        decodedStrings[0] = desDecrypt(encodedStrings[0], encodedStrings[1]);
        decodedStrings[1] = desDecrypt(encodedStrings[2], encodedStrings[3]);
        decodedStrings[2] = blowfishDecrypt(encodedStrings[4], encodedStrings[5]);
        decodedStrings[3] = desDecrypt(encodedStrings[6], encodedStrings[7]);
        decodedStrings[4] = xorDecode(encodedStrings[8], encodedStrings[9]);
        encodedStrings = null;
    }

    // The encoded string table is embedded in this class's source file name.
    private static void initEncodedStrings() {
        String info = new Exception().getStackTrace()[0].getFileName();
        // The text between the first ä and the last ü is split on ö; a name without ü makes the
        // end index -1, and substring throws during class initialization.
        encodedStrings = info.substring(info.indexOf("ä") + 1, info.lastIndexOf("ü")).split("ö");
    }
}
