/*
 * Adapts the iron golem entity model: it creates ModelIronGolem instances, maps six part names to
 * the model's head, body, arm and leg renderers, and builds a RenderIronGolem that carries a given
 * model and shadow size. All part names, and the name passed to the superclass, come from a table
 * decoded once when the class loads. The static block first fills an index table. It then cuts
 * ciphertext and key fields out of the class's source file name, which it reads from a stack
 * trace. Finally it decrypts each pair with DES, Blowfish or a repeating-key XOR. A decryption
 * that fails leaves a null entry, so that part name can never match.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelIronGolem;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderIronGolem;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.monster.EntityIronGolem;

/**
 * decodedStrings is already filled here, because the static block runs before any instance exists.
 */
public class ModelAdapterIronGolem extends ModelAdapter {public ModelAdapterIronGolem() {
      super(EntityIronGolem.class, decodedStrings[intConstants[0]], 0.5F);
   }

   /**
    * Base64-decodes the text and decrypts it with Blowfish, keyed by the 16-byte MD5 digest of the
    * UTF-8 key string. Any exception, such as bad Base64, bad padding or a wrong key, prints a
    * stack trace and returns null, so callers never see the exception.
    */
   private static String decryptBlowfish(String encoded, String key) {
      try {
         javax.crypto.spec.SecretKeySpec keySpec = new javax.crypto.spec.SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("Blowfish");
         // intConstants[2] is 1 << 1 = 2, the value of Cipher.DECRYPT_MODE.
         cipher.init(intConstants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
return null;
      }
   }

   @Override
   public IEntityRenderer makeEntityRender(ModelBase model, float shadowSize) {
      // The new renderer gets the caller's model and shadow size in place of the values its
      // constructor set.
      RenderManager renderManager = Minecraft.getMinecraft().getRenderManager();
      RenderIronGolem renderIronGolem = new RenderIronGolem(renderManager);
      renderIronGolem.mainModel = model;
      renderIronGolem.shadowSize = shadowSize;return renderIronGolem;
   }

   static {
      // Order matters: both later steps index through intConstants, and initDecodedStrings reads
      // what loadEncodedStrings stores. The three fields are declared below this block without
      // initializers, so nothing resets them; adding an initializer such as "= null" would wipe
      // these values.
      initIntConstants();
      loadEncodedStrings();
      initDecodedStrings();
   }

   // The encoded strings and their keys are packed into the source file name.
   private static void loadEncodedStrings() {
      // Reads the source file name of the stack frame at index intConstants[0] of a fresh
      // exception.
      String className = (new Exception()).getStackTrace()[intConstants[0]].getFileName();
      // The payload is the text after the first char 228 and before the last char 252, split on
      // char 0xF6 into ciphertext and key fields. If char 252 is absent, lastIndexOf gives -1 and
      // substring throws during class initialization.
      encodedStrings = className.substring(className.indexOf(228) + intConstants[1], className.lastIndexOf(252)).split("\u00f6");
   }

   @Override
   public ModelRenderer getModelRenderer(ModelBase model, String modelPart) {
      if (!(model instanceof ModelIronGolem)) {
         return null;
      } else {
         ModelIronGolem modelIronGolem = (ModelIronGolem)model;
         // Compares modelPart with six decoded entries in turn, and the first match picks head,
         // body, left arm, right arm, left leg or right leg. An unmatched name gives null, and a
         // null modelPart throws NullPointerException.
         return modelPart.equals(decodedStrings[intConstants[1]]) ? modelIronGolem.ironGolemHead : (modelPart.equals(decodedStrings[intConstants[2]]) ? modelIronGolem.ironGolemBody : (modelPart.equals(decodedStrings[intConstants[3]]) ? modelIronGolem.ironGolemLeftArm : (modelPart.equals(decodedStrings[intConstants[4]]) ? modelIronGolem.ironGolemRightArm : (modelPart.equals(decodedStrings[intConstants[5]]) ? modelIronGolem.ironGolemLeftLeg : (modelPart.equals(decodedStrings[intConstants[6]]) ? modelIronGolem.ironGolemRightLeg : null)))));
      }
   }

   /**
    * Base64-decodes to UTF-8 text, then XORs each char from index intConstants[0] on with the key
    * char at n % key length, so the key repeats: with a two-char key, n = 0, 1, 2 uses key chars
    * 0, 1, 0. An empty key throws ArithmeticException once a char is processed.
    */
   private static String decodeXor(String string, String key) {
      string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();
      char[] keys = key.toCharArray();
      // x ^ x is 0, so the key position starts at zero whatever index the loop starts from.
      int n = 34774 ^ 34774;
      char[] chars = string.toCharArray();
      int length = chars.length;
      for (int index = intConstants[0]; index < length; ++index) {
         char c = chars[index];
         sb.append((char)(c ^ keys[n % keys.length]));
         ++n;
      }

      return sb.toString();
   }@Override
   public String[] getModelRendererNames() {
      // intConstants[6] is 3 << 1 = 6 slots, read from decoded entries other than the six that
      // getModelRenderer compares against.
      String[] names = new String[intConstants[6]];
      names[intConstants[0]] = decodedStrings[intConstants[7]];
      names[intConstants[1]] = decodedStrings[intConstants[8]];
      names[intConstants[2]] = decodedStrings[intConstants[9]];
      names[intConstants[3]] = decodedStrings[intConstants[10]];
      names[intConstants[4]] = decodedStrings[intConstants[11]];
      names[intConstants[5]] = decodedStrings[intConstants[12]];
      return names;
   }private static int[] intConstants;
   /**
    * Built once in the static block; read by the constructor and both part-name methods.
    */
   private static String[] decodedStrings;

   @Override
   public ModelBase makeModel() {
      return new ModelIronGolem();
   }

   private static String decryptDes(String encoded, String key) {
      try {
         // DES takes an 8-byte key, so the 16-byte MD5 digest is cut to intConstants[8] = 1 << 3 =
         // 8 bytes. Failures return null, just as in decryptBlowfish.
         javax.crypto.spec.SecretKeySpec keySpec = new javax.crypto.spec.SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");
         cipher.init(intConstants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
return null;
      }
   }

   private static void initDecodedStrings() {
      // intConstants[13] is 11 ^ 6 = 13 entries. Each is decoded from one encoded field, using the
      // field after it as key, with the method that field needs.
      decodedStrings = new String[intConstants[13]];
      decodedStrings[intConstants[0]] = decryptDes(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
      decodedStrings[intConstants[1]] = decodeXor(encodedStrings[intConstants[2]], encodedStrings[intConstants[3]]);
      decodedStrings[intConstants[2]] = decryptDes(encodedStrings[intConstants[4]], encodedStrings[intConstants[5]]);
      decodedStrings[intConstants[3]] = decodeXor(encodedStrings[intConstants[6]], encodedStrings[intConstants[7]]);
      decodedStrings[intConstants[4]] = decryptDes(encodedStrings[intConstants[8]], encodedStrings[intConstants[9]]);
      decodedStrings[intConstants[5]] = decodeXor(encodedStrings[intConstants[10]], encodedStrings[intConstants[11]]);
      decodedStrings[intConstants[6]] = decryptDes(encodedStrings[intConstants[12]], encodedStrings[intConstants[13]]);
      decodedStrings[intConstants[7]] = decryptBlowfish(encodedStrings[intConstants[14]], encodedStrings[intConstants[15]]);
      decodedStrings[intConstants[8]] = decryptBlowfish(encodedStrings[intConstants[16]], encodedStrings[intConstants[17]]);
      decodedStrings[intConstants[9]] = decodeXor(encodedStrings[intConstants[18]], encodedStrings[intConstants[19]]);
      decodedStrings[intConstants[10]] = decodeXor(encodedStrings[intConstants[20]], encodedStrings[intConstants[21]]);
      decodedStrings[intConstants[11]] = decodeXor(encodedStrings[intConstants[22]], encodedStrings[intConstants[23]]);
      decodedStrings[intConstants[12]] = decryptBlowfish(encodedStrings[intConstants[24]], encodedStrings[intConstants[25]]);
      // Drops the packed fields once they are decoded, so only decodedStrings stays referenced.
      encodedStrings = null;
   }

   private static String[] encodedStrings;

   private static void initIntConstants() {
      // Entries come from string lengths, XORs and shifts; for example, "   ".length() << "
      // ".length() is 3 << 1 = 6. There are 26 slots because initDecodedStrings reads encoded
      // fields up to intConstants[25].
      intConstants = new int[26];
      intConstants[0] = ('M' ^ 22 ^ (34 ^ 11) << " ".length()) << " ".length() & ((63 ^ 98 ^ (4 ^ 17) << (" ".length() << " ".length())) << " ".length() ^ -" ".length());
      intConstants[1] = " ".length();
      intConstants[2] = " ".length() << " ".length();
      intConstants[3] = "   ".length();
      intConstants[4] = " ".length() << (" ".length() << " ".length());
      intConstants[5] = 74 + 84 - 135 + 140 ^ (228 ^ 183) << " ".length();
      intConstants[6] = "   ".length() << " ".length();
      intConstants[7] = (41 ^ 74) << " ".length() ^ 108 + 150 - 217 + 152;
      intConstants[8] = " ".length() << "   ".length();
      intConstants[9] = 152 ^ 145;
      intConstants[10] = (29 ^ 24) << " ".length();
      intConstants[11] = 75 ^ 64;
      intConstants[12] = "   ".length() << (" ".length() << " ".length());
      intConstants[13] = 11 ^ 6;
      intConstants[14] = (143 + 86 - 126 + 78 ^ (217 ^ 128) << " ".length()) << " ".length();
      intConstants[15] = 153 + 177 - 319 + 194 ^ (238 ^ 143) << " ".length();
      intConstants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
      intConstants[17] = 44 ^ 93 ^ "   ".length() << (25 ^ 28);
      intConstants[18] = (113 ^ 120) << " ".length();
      intConstants[19] = 52 ^ 39;
      intConstants[20] = (70 ^ 67) << (" ".length() << " ".length());
      intConstants[21] = 133 ^ 144;
      intConstants[22] = (98 ^ 105) << " ".length();
      intConstants[23] = 153 ^ 142;
      intConstants[24] = "   ".length() << "   ".length();
      intConstants[25] = 128 ^ 153;
   }
}
