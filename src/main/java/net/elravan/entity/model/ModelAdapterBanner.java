/*
 * Adapts the banner tile entity for custom models. It creates a ModelBanner, maps part names to
 * the banner's slate, stand and top pieces, and puts a given model into the banner renderer
 * through reflection. All names, including the adapter's own name and a warning text, are held in
 * modelPartNames, decoded once at class load from strings carried in the source file name. The
 * static steps must run in order: constants feeds every decoder, and initModelPartNames consumes
 * encodedStrings before clearing it.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.model.ModelBanner;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityBannerRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.src.Config;
import net.minecraft.tileentity.TileEntityBanner;
import net.elravan.reflect.Reflector;

public class ModelAdapterBanner extends ModelAdapter {
  /**
   * Eight decoded strings: index 0 is the adapter name, 1 to 3 are matched in getModelRenderer, 4
   * to 6 are returned by getModelRendererNames, and 7 is the warning logged when the banner model
   * field cannot be resolved.
   */
  private static String[] modelPartNames;
  
  private static int[] constants;
  
  /**
   * Sixteen strings in alternating ciphertext and key order, set to null once they are decoded.
   */
  private static String[] encodedStrings;
  static {
    initConstants();
    initEncodedStrings();
    initModelPartNames();
  }
  
  public ModelAdapterBanner() {
    // Relies on the static initializer having already filled modelPartNames.
    super(TileEntityBanner.class, modelPartNames[constants[0]], 0.0F);
  }
  
  @Override
  public String[] getModelRendererNames() {
    // Builds a fresh three-element array on each call from the names at indices 4 to 6.
    String[] stringArray = new String[constants[3]];
    stringArray[constants[0]] = modelPartNames[constants[4]];
    stringArray[constants[1]] = modelPartNames[constants[5]];
    stringArray[constants[2]] = modelPartNames[constants[6]];
    return stringArray;
  }
  
  @Override
  public ModelRenderer getModelRenderer(ModelBase modelBase, String string) {
    // A model that is not a ModelBanner has no parts known here.
    if (!(modelBase instanceof ModelBanner))
      return null; 
    ModelBanner modelBanner = (ModelBanner)modelBase;
    // Names at indices 1, 2 and 3 select the slate, stand and top, and any other name gives null.
    return string.equals(modelPartNames[constants[1]]) ? modelBanner.bannerSlate : (string.equals(modelPartNames[constants[2]]) ? modelBanner.bannerStand : (string.equals(modelPartNames[constants[3]]) ? modelBanner.bannerTop : null));
  }
  
  /**
   * The key is the first 8 bytes (constants[8]) of the MD5 digest of s2, and the Base64-decoded s1
   * is decrypted with mode constants[2]; 2 is Cipher.DECRYPT_MODE. Failures print a stack trace
   * and return null.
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
  
  /**
   * Each entry equals its index. For example, constants[13] = ((0xAD ^ 0xAA) << 1) ^ 3 = 14 ^ 3 =
   * 13, and constants[0] = 34 & ~34 = 0. The sixteen entries cover encoded-string indices 0 to 15.
   */
  private static void initConstants() {
    constants = new int[16];
    constants[0] = (65 + 30 - -41 + 17 ^ (0x57 ^ 0x46) << "   ".length()) << " ".length() & ((25 + 161 - 136 + 139 ^ (0x9D ^ 0xB6) << (" ".length() << " ".length())) << " ".length() ^ -" ".length());
    constants[1] = " ".length();
    constants[2] = " ".length() << " ".length();
    constants[3] = "   ".length();
    constants[4] = " ".length() << (" ".length() << " ".length());
    constants[5] = 0x20 ^ 0x25;
    constants[6] = "   ".length() << " ".length();
    constants[7] = 0x4A ^ 0x21 ^ (0x5A ^ 0x41) << (" ".length() << " ".length());
    constants[8] = " ".length() << "   ".length();
    constants[9] = 0x1A ^ 0x13;
    constants[10] = (0x7D ^ 0x28 ^ (0x2B ^ 0x2E) << (" ".length() << (" ".length() << " ".length()))) << " ".length();
    constants[11] = 0x6B ^ 0x60;
    constants[12] = "   ".length() << (" ".length() << " ".length());
    constants[13] = (0xAD ^ 0xAA) << " ".length() ^ "   ".length();
    constants[14] = (0x9F ^ 0x98) << " ".length();
    constants[15] = (0x2B ^ 0x2C) << (" ".length() << " ".length()) ^ 0x77 ^ 0x64;
  }
  
  private static void initModelPartNames() {
    // constants[8] is 8, giving one slot for each ciphertext and key pair.
    modelPartNames = new String[constants[8]];
    // Entry i decodes encodedStrings[2i] using encodedStrings[2i+1] as the key.
    modelPartNames[constants[0]] = decryptBlowfish(encodedStrings[constants[0]], encodedStrings[constants[1]]);
    modelPartNames[constants[1]] = decryptDes(encodedStrings[constants[2]], encodedStrings[constants[3]]);
    modelPartNames[constants[2]] = decodeXor(encodedStrings[constants[4]], encodedStrings[constants[5]]);
    modelPartNames[constants[3]] = decryptBlowfish(encodedStrings[constants[6]], encodedStrings[constants[7]]);
    modelPartNames[constants[4]] = decryptDes(encodedStrings[constants[8]], encodedStrings[constants[9]]);
    modelPartNames[constants[5]] = decryptBlowfish(encodedStrings[constants[10]], encodedStrings[constants[11]]);
    modelPartNames[constants[6]] = decryptBlowfish(encodedStrings[constants[12]], encodedStrings[constants[13]]);
    modelPartNames[constants[7]] = decodeXor(encodedStrings[constants[14]], encodedStrings[constants[15]]);
    encodedStrings = null;
  }
  
  /**
   * Base64-decodes s1 to UTF-8 text and XORs each char with the chars of s2 in turn, wrapping at
   * the key length, so a two-char key is used at positions 0, 1, 0, 1. An empty key throws
   * ArithmeticException for non-empty input.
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
  
  @Override
  public IEntityRenderer makeEntityRender(ModelBase modelBase, float f) {
    TileEntityRendererDispatcher tileEntityRendererDispatcher = TileEntityRendererDispatcher.instance;
    // Fetches the renderer registered for banners in the shared dispatcher.
    TileEntitySpecialRenderer<?> tileEntitySpecialRenderer = tileEntityRendererDispatcher.getSpecialRendererByClass(TileEntityBanner.class);
    // Without a banner renderer there is nowhere to put the model, so null is returned.
    if (!(tileEntitySpecialRenderer instanceof TileEntityBannerRenderer))
      return null; 
    // A renderer that reports no entity class is replaced by a new TileEntityBannerRenderer wired
    // to the same dispatcher, and the model is then set on that new instance.
    if (tileEntitySpecialRenderer.getEntityClass() == null) {
      tileEntitySpecialRenderer = new TileEntityBannerRenderer();
      tileEntitySpecialRenderer.setRendererDispatcher(tileEntityRendererDispatcher);
    } 
    // The bannerModel field is reached through Reflector; if it cannot be resolved,
    // modelPartNames[7] is logged as a warning and no renderer is returned.
    if (!Reflector.TileEntityBannerRenderer_bannerModel.exists()) {
      Config.warn(modelPartNames[constants[7]]);
      return null;
    } 
    // After this the returned renderer draws with the given model.
    Reflector.setFieldValue(tileEntitySpecialRenderer, Reflector.TileEntityBannerRenderer_bannerModel, modelBase);
    return tileEntitySpecialRenderer;
  }
  
  // The encoded strings and their keys are read from the source file name recorded in the stack trace.
  private static void initEncodedStrings() {
    // Frame 0 belongs to this method, so the name read is the source file name of this class.
    Exception exception = new Exception();
    StackTraceElement stackTraceElement = exception.getStackTrace()[constants[0]];
    String str = stackTraceElement.getFileName();
    encodedStrings = str.substring(str.indexOf("\u00e4") + constants[1], str.lastIndexOf("\u00fc")).split("\u00f6");
  }
  
  @Override
  public ModelBase makeModel() {
    return new ModelBanner();
  }
  
  /**
   * Works like decryptDes, but the whole 16-byte MD5 digest of s2 is the Blowfish key.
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
}
