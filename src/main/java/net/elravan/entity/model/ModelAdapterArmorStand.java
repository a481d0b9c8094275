/*
 * Adapts the armor stand model for custom entity models. It builds the model and its renderer, and
 * it resolves part names to the stand's ModelRenderer pieces, handing every other name to
 * ModelAdapterBiped. All part names and the adapter's own name are held in modelPartNames, which
 * the static initializer fills once at class load by decoding strings taken from the class's
 * source file name. The three init steps must run in their written order, because every decoder
 * indexes constants and initModelPartNames consumes encodedStrings.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelArmorStand;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.ArmorStandRenderer;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.item.EntityArmorStand;
import net.minecraft.src.Config;

public class ModelAdapterArmorStand extends ModelAdapterBiped {
  /**
   * Nine decoded names: index 0 is the adapter name passed to super, 1 to 4 are matched in
   * getModelRenderer, and 5 to 8 are listed by getModelRendererNames.
   */
  private static String[] modelPartNames;
  
  private static int[] constants;
  
  /**
   * Ciphertext and key strings in alternating order, read only while the class initializes and set
   * to null once modelPartNames is built.
   */
  private static String[] encodedStrings;
  static {
    initConstants();
    initEncodedStrings();
    initModelPartNames();
  }
  
  /**
   * Base64-decodes s1 as UTF-8 text, then XORs each char with the key char at a cycling index that
   * starts at constants[0], which is 0; with a three-char key the indices run 0, 1, 2, 0, 1. An
   * empty key makes the modulo divide by zero for any non-empty s1.
   */
  private static String decodeXor(String s1, String s2) {
    s1 = new String(Base64.getDecoder().decode(s1.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder stringBuilder = new StringBuilder();
    char[] cArray = s2.toCharArray();
    int n = constants[0];
    for (char c1 : s1.toCharArray()) {
      stringBuilder.append((char)(c1 ^ cArray[n % cArray.length]));
      n++;
    } 
    return stringBuilder.toString();
  }
  
  // The encoded strings and their keys are read from the source file name recorded in the stack trace.
  private static void initEncodedStrings() {
    Exception exception = new Exception();
    // Frame 0 is this method's own frame, so the file name read is the one for this class.
    StackTraceElement stackTraceElement = exception.getStackTrace()[constants[0]];
    String str = stackTraceElement.getFileName();
    encodedStrings = str.substring(str.indexOf("\u00e4") + constants[1], str.lastIndexOf("\u00fc")).split("\u00f6");
  }
  
  /**
   * The key is the first 8 bytes (constants[8]) of the MD5 digest of s2, because DES takes an
   * 8-byte key, and the Base64-decoded s1 is then decrypted; constants[2] is 2, the value of
   * Cipher.DECRYPT_MODE. Any failure prints the stack trace and yields null, which string.equals
   * then never matches.
   */
  private static String decryptDes(String s1, String s2) {
    try {
      MessageDigest messageDigest = MessageDigest.getInstance("MD5");
      byte[] byArray = messageDigest.digest(s2.getBytes(StandardCharsets.UTF_8));
      SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(byArray, constants[8]), "DES");
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(constants[2], secretKeySpec);
      return new String(cipher.doFinal(Base64.getDecoder().decode(s1.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception exception) {
      exception.printStackTrace();
      return null;
    } 
  }
  
  @Override
  public ModelRenderer getModelRenderer(ModelBase modelBase, String string) {
    // Any other model type yields null here rather than reaching the biped lookup.
    if (!(modelBase instanceof ModelArmorStand))
      return null; 
    ModelArmorStand modelArmorStand = (ModelArmorStand)modelBase;
    // Names at indices 1 to 4 select the right side, left side, waist and base of the stand, and
    // any other name falls through to the biped parts.
    return string.equals(modelPartNames[constants[1]]) ? modelArmorStand.standRightSide : (string.equals(modelPartNames[constants[2]]) ? modelArmorStand.standLeftSide : (string.equals(modelPartNames[constants[3]]) ? modelArmorStand.standWaist : (string.equals(modelPartNames[constants[4]]) ? modelArmorStand.standBase : super.getModelRenderer(modelArmorStand, string))));
  }
  
  /**
   * Entry i decodes encodedStrings[2i] as ciphertext with encodedStrings[2i+1] as key, so the 18
   * encoded strings give 9 names, and the decoder differs from entry to entry. It needs
   * initEncodedStrings to have run first.
   */
  private static void initModelPartNames() {
    modelPartNames = new String[constants[9]];
    modelPartNames[constants[0]] = decryptBlowfish(encodedStrings[constants[0]], encodedStrings[constants[1]]);
    modelPartNames[constants[1]] = decryptDes(encodedStrings[constants[2]], encodedStrings[constants[3]]);
    modelPartNames[constants[2]] = decryptBlowfish(encodedStrings[constants[4]], encodedStrings[constants[5]]);
    modelPartNames[constants[3]] = decryptBlowfish(encodedStrings[constants[6]], encodedStrings[constants[7]]);
    modelPartNames[constants[4]] = decodeXor(encodedStrings[constants[8]], encodedStrings[constants[9]]);
    modelPartNames[constants[5]] = decryptDes(encodedStrings[constants[10]], encodedStrings[constants[11]]);
    modelPartNames[constants[6]] = decryptDes(encodedStrings[constants[12]], encodedStrings[constants[13]]);
    modelPartNames[constants[7]] = decryptBlowfish(encodedStrings[constants[14]], encodedStrings[constants[15]]);
    modelPartNames[constants[8]] = decryptDes(encodedStrings[constants[16]], encodedStrings[constants[17]]);
    encodedStrings = null;
  }
  
  public ModelAdapterArmorStand() {
    // Reads modelPartNames, so it depends on the static initializer having completed.
    super(EntityArmorStand.class, modelPartNames[constants[0]], 0.0F);
  }
  
  /**
   * Works like decryptDes, except that the full 16-byte MD5 digest of s2 serves as the Blowfish
   * key.
   */
  private static String decryptBlowfish(String s1, String s2) {
    try {
      MessageDigest messageDigest = MessageDigest.getInstance("MD5");
      byte[] byArray = messageDigest.digest(s2.getBytes(StandardCharsets.UTF_8));
      SecretKeySpec secretKeySpec = new SecretKeySpec(byArray, "Blowfish");
      Cipher cipher = Cipher.getInstance("Blowfish");
      cipher.init(constants[2], secretKeySpec);
      return new String(cipher.doFinal(Base64.getDecoder().decode(s1.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception exception) {
      exception.printStackTrace();
      return null;
    } 
  }
  
  @Override
  public IEntityRenderer makeEntityRender(ModelBase modelBase, float f) {
    // Takes the RenderManager from the running client instance.
    RenderManager renderManager = Minecraft.getMinecraft().getRenderManager();
    ArmorStandRenderer armorStandRenderer = new ArmorStandRenderer(renderManager);
    // The model and shadow size are written straight into the new renderer's fields; returning it
    // as IEntityRenderer depends on ArmorStandRenderer implementing that interface.
    armorStandRenderer.mainModel = modelBase;
    armorStandRenderer.shadowSize = f;
    return armorStandRenderer;
  }
  
  @Override
  public String[] getModelRendererNames() {
    String[] stringArray = super.getModelRendererNames();
    String[] stringArray2 = new String[constants[4]];
    stringArray2[constants[0]] = modelPartNames[constants[5]];
    stringArray2[constants[1]] = modelPartNames[constants[6]];
    stringArray2[constants[2]] = modelPartNames[constants[7]];
    stringArray2[constants[3]] = modelPartNames[constants[8]];
    // The four stand part names from modelPartNames indices 5 to 8 are combined with the biped
    // names through Config.addObjectsToArray.
    stringArray = (String[])Config.addObjectsToArray(stringArray, stringArray2);
    return stringArray;
  }
  
  @Override
  public ModelBase makeModel() {
    return new ModelArmorStand();
  }
  
  /**
   * Every entry evaluates to its own index. For example, constants[7] = (0x18 ^ 0x4B) ^ ((0xB8 ^
   * 0xAD) << 2) = 83 ^ 84 = 7, and constants[0] = 60 & ~60 = 0. This must run first, because every
   * other static method reads the array.
   */
  private static void initConstants() {
    constants = new int[18];
    constants[0] = (0x6D ^ 0x62) << (" ".length() << " ".length()) & ((0x38 ^ 0x37) << (" ".length() << " ".length()) ^ 0xFFFFFFFF);
    constants[1] = " ".length();
    constants[2] = " ".length() << " ".length();
    constants[3] = "   ".length();
    constants[4] = " ".length() << (" ".length() << " ".length());
    constants[5] = 0x5D ^ 0x58;
    constants[6] = "   ".length() << " ".length();
    constants[7] = 0x18 ^ 0x4B ^ (0xB8 ^ 0xAD) << (" ".length() << " ".length());
    constants[8] = " ".length() << "   ".length();
    constants[9] = 39 + 69 - 90 + 151 ^ (0xC6 ^ 0xC3) << (0x21 ^ 0x24);
    constants[10] = ((8 ^ 0x49) << " ".length() ^ 1 + 72 - -24 + 38) << " ".length();
    constants[11] = " ".length() << (0x21 ^ 0x24) ^ (0x63 ^ 0x48);
    constants[12] = "   ".length() << (" ".length() << " ".length());
    constants[13] = 0x57 ^ 0x3E ^ (0x49 ^ 0x50) << (" ".length() << " ".length());
    constants[14] = (0xF7 ^ 0xA2 ^ (0x6F ^ 0x46) << " ".length()) << " ".length();
    constants[15] = 52 + 18 - 15 + 130 ^ (0x31 ^ 0x6A) << " ".length();
    constants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
    constants[17] = 0x6F ^ 0x7E;
  }
}
