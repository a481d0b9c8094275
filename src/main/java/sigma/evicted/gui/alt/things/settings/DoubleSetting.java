/*
 * Draws a numeric property row and steps its value with two boxes, one on each side of the value.
 * draw paints the row and stores y and height, and onClick rebuilds the same box rectangles from
 * the current value width, so a click lands on what was last drawn only while y still matches. The
 * box glyphs come from decodedStrings, filled once by the static initializer: initEncodedStrings
 * splits the class's file name into pieces, and initDecodedStrings decrypts them in pairs with the
 * DES, Blowfish or XOR helpers.
 */
package sigma.evicted.gui.alt.things.settings;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import sigma.evicted.gui.font.FontManager;
import sigma.evicted.property.impl.DoubleProperty;
import sigma.evicted.utils.MouseUtils;
import sigma.evicted.utils.render.RenderingUtils;

/**
 * Row for a DoubleProperty: the label on the left, then a minus box, the value and a plus box
 * placed before right. Each box is 10x10 and shifted left by boxOffset.
 */
public class DoubleSetting extends Setting{
    public final DoubleProperty prop;
    private final float left;
    public final float right;
    private float y;
    /**
     * boxOffset moves both boxes and the value left by the same amount, so they stay aligned.
     */
    private float boxOffset = 5;
    public double padding = 0;
	
	public DoubleSetting(final DoubleProperty prop, final float left, final float right) {
		this.left = left;
		this.right = right;
		this.prop = prop;
		// padding is added to the font height in draw to set the row height.
		padding = 2.5;

	}

    public void draw(float y) {
        this.y = y;
        if(prop.isAvailable()) {
            // An unavailable property gets height 0 so the row collapses in layout.
            this.height = (float)(FontManager.FR.getHeight(prop.getLabel()) + this.padding);
            FontManager.FR.drawString(prop.getLabel(), left, y, -1);
            // The minus box starts 20 plus boxOffset left of the value's left edge. With right 200
            // and a value width of 20 it spans 155 to 165, the value runs from 167.5 to 187.5, and
            // the plus box covers 190 to 200.
            RenderingUtils.drawRect(right - FontManager.FR.getWidth(prop.getValue().toString()) - 20 - boxOffset, y, 10, 10, new Color(255, 255, 255, 150));
            // The plus box sits at right - 5 - boxOffset, which is 190 for right 200.
            RenderingUtils.drawRect(right - 5 - boxOffset, y, 10, 10, new Color(255, 255, 255, 150));
            FontManager.FR.drawString(prop.getValue().toString(), (float)(right - FontManager.FR.getWidth(prop.getValue().toString()) - 7.5 - boxOffset), y, -1);
            // Glyphs are drawn with color 1 inside the boxes; the minus glyph moves right by half
            // the width of decodedStrings[1], the plus glyph by a third of the width of
            // decodedStrings[3].
            FontManager.FR.drawString(decodedStrings[0], right - FontManager.FR.getWidth(prop.getValue().toString()) - 20 + (FontManager.FR.getWidth(decodedStrings[1]) / 2f) - boxOffset, y, 1);
            FontManager.FR.drawString(decodedStrings[2], right - 5 + (FontManager.FR.getWidth(decodedStrings[3]) / 3f) - boxOffset, y, 1);
        }else{
            this.height = 0;
        }
    }

    @Override
    public void onClick(int mouseX, int mouseY, int mouseB) {
        // visible is set only by update, so a row for an unavailable property ignores clicks until
        // update runs again.
        if(!visible)
            return;
        // These rectangles repeat those in draw and must change along with them. The minus box is
        // tested first, and the two boxes cannot overlap because the value text lies between them.
        if(MouseUtils.isInside(mouseX, mouseY, right - FontManager.FR.getWidth(prop.getValue().toString()) - 20 - boxOffset, y, 10, 10) && mouseB == 0) {
            // Each left click moves the value by exactly one prop.getIncrement().
            prop.setValue(prop.getValue() - prop.getIncrement());
        }else if(MouseUtils.isInside(mouseX, mouseY, right - 5 - boxOffset, y, 10, 10) && mouseB == 0) {
            prop.setValue(prop.getValue() + prop.getIncrement());
        }
    }

    @Override
    public void update() {
        if(prop.isAvailable()) {
            this.visible = true;
        }else{
            this.visible = false;
        }
    }

    private static String[] encodedStrings;
    private static String[] decodedStrings;

    static {
        // The order matters: the decoders read encodedStrings, which initDecodedStrings then sets
        // to null, so neither method can run again afterwards.
        initEncodedStrings();
        initDecodedStrings();
    }

    private static void initDecodedStrings() {
        decodedStrings = new String[4];
        // Entries are used in pairs, the even index being the Base64 data and the odd index its
        // key or password, so the file name must split into at least eight pieces.
        decodedStrings[0] = desDecrypt(encodedStrings[0], encodedStrings[1]);
        decodedStrings[1] = xorDecode(encodedStrings[2], encodedStrings[3]);
        decodedStrings[2] = blowfishDecrypt(encodedStrings[4], encodedStrings[5]);
        decodedStrings[3] = xorDecode(encodedStrings[6], encodedStrings[7]);
        encodedStrings = null;
    }

    // The encoded string table is embedded in this class's source file name.
    private static void initEncodedStrings() {
        String info = new Exception().getStackTrace()[0].getFileName();
        // If the name has no ü, the end index is -1, substring throws, and class initialization
        // fails.
        encodedStrings = info.substring(info.indexOf("\u00e4") + 1, info.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static String xorDecode(String info, String keyText){
        // The data is Base64-decoded into UTF-8 text, then each char is XORed with the key
        // repeated cyclically; with a 3-char key, char 4 uses key[1].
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

    private static String blowfishDecrypt(String info, String pass) {
        try {
            // The key is the full 16-byte MD5 digest of the password; the cipher uses the
            // provider's default mode and padding.
            SecretKeySpec skeyspec=new SecretKeySpec(MessageDigest.getInstance("MD5").digest(pass.getBytes(StandardCharsets.UTF_8)),"Blowfish");
            Cipher cipher=Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE,skeyspec);
            byte[] decrypted=cipher.doFinal(Base64.getDecoder().decode(info.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // Any failure is printed and yields null, which leaves a null entry in decodedStrings.
            e.printStackTrace();
            return null;
        }
    }

    private static String desDecrypt(String info, String pass) {
        try {
            // DES keeps only the first 8 bytes of the MD5 digest as its key.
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

}
