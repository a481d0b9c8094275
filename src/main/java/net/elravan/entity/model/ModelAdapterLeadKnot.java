/*
 * Adapts the leash knot entity model: it makes ModelLeashKnot instances, exposes one part name
 * mapped to field_110723_a, and builds a RenderLeashKnot whose model field is set through
 * Reflector. Names come from a four-entry table decoded in the static block. That block reads
 * index constants, cuts ciphertext and key fields out of the class's source file name via a stack
 * trace, and decrypts them with DES or a repeating-key XOR. If the reflected model field is
 * missing, a decoded warning is logged and no renderer is returned.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelLeashKnot;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderLeashKnot;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.EntityLeashKnot;
import net.minecraft.src.Config;
import net.elravan.reflect.Reflector;

public class ModelAdapterLeadKnot extends ModelAdapter {

   private static String[] decodedNames;
   private static String[] encodedStrings;
   private static int[] intConstants;

   static {
      // Same order as the iron golem adapter: indices first, then the packed fields, then
      // decoding, which reads both.
      initIntConstants();
      loadEncodedStrings();
      initDecodedNames();
   }

   public ModelAdapterLeadKnot() {
      super(EntityLeashKnot.class, decodedNames[intConstants[0]], 0.0F);
   }

   private static void initDecodedNames() {
      // intConstants[4] is 1 << 2 = 4 entries: three are decrypted with DES and one with XOR, each
      // from a ciphertext field and the field after it as key.
      decodedNames = new String[intConstants[4]];
      decodedNames[intConstants[0]] = decryptDes(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
      decodedNames[intConstants[1]] = decodeXor(encodedStrings[intConstants[2]], encodedStrings[intConstants[3]]);
      decodedNames[intConstants[2]] = decryptDes(encodedStrings[intConstants[4]], encodedStrings[intConstants[5]]);
      decodedNames[intConstants[3]] = decryptDes(encodedStrings[intConstants[6]], encodedStrings[intConstants[7]]);
      encodedStrings = null;
   }

   private static void initIntConstants() {
      intConstants = new int[9];
      // Slot 0 comes from mixed shifts and XORs; the other slots hold the plain values their
      // expressions give, such as 96 ^ 101 = 5 and 145 ^ 150 = 7.
      intConstants[0] = ("   ".length() << ("   ".length() << " ".length()) ^ 65 + 73 - 52 + 45) & ((46 ^ 35) << "   ".length() ^ (186 ^ 145) ^ -" ".length());
      intConstants[1] = 1;
      intConstants[2] = 2;
      intConstants[3] = 3;
      intConstants[4] = 1 << '\002';
      intConstants[5] = 96 ^ 101;
      intConstants[6] = 6;
      intConstants[7] = 145 ^ 150;
      intConstants[8] = 1 << 3;
   }

   // The encoded strings and their keys are packed into the source file name.
   private static void loadEncodedStrings() {
      // Reads the source file name of the stack frame at index intConstants[0] of a fresh
      // exception. The payload is the text between char 228 and the last char 252, split on char
      // 0xF6.
      String className = (new Exception()).getStackTrace()[intConstants[0]].getFileName();
      encodedStrings = className.substring(className.indexOf(228) + intConstants[1], className.lastIndexOf(252)).split("\u00f6");
   }

   private static String decryptDes(String string, String key) {
      try {
         // The MD5 digest is cut to 8 bytes for DES. Any exception prints a stack trace and
         // returns null.
         javax.crypto.spec.SecretKeySpec keys = new javax.crypto.spec.SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
         javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");
         // intConstants[2] is 2, the value of Cipher.DECRYPT_MODE.
         cipher.init(intConstants[2], keys);
         return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   /**
    * Base64-decodes to UTF-8 text, then XORs each char with a repeating key. n and i start at the
    * same value, so char i uses key char i % key length. An empty key throws ArithmeticException
    * once a char is processed.
    */
   private static String decodeXor(String string, String key) {
      string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();
      char[] keys = key.toCharArray();
      int n = intConstants[0];
      char[] chars = string.toCharArray();
      int len = chars.length;
      
      int i = intConstants[0];
      while(i < len) {
         char c = chars[i];
         sb.append((char)(c ^ keys[n % keys.length]));
         ++n;
         ++i;
      }

      return sb.toString();
   }

   @Override
   public String[] getModelRendererNames() {
      // One slot, filled from decoded entry 2, which is a different entry from the one
      // getModelRenderer matches.
      String[] names = new String[intConstants[1]];
      names[intConstants[0]] = decodedNames[intConstants[2]];
      return names;
   }

   @Override
   public ModelRenderer getModelRenderer(ModelBase model, String modelPart) {
      if(!(model instanceof ModelLeashKnot)) {
         return null;
      } else {
         ModelLeashKnot modelLeashKnot = (ModelLeashKnot)model;
         // Any other part name gives null.
         return modelPart.equals(decodedNames[intConstants[1]])?modelLeashKnot.field_110723_a:null;
      }
   }

   @Override
   public ModelBase makeModel() {
      return new ModelLeashKnot();
   }

   @Override
   public IEntityRenderer makeEntityRender(ModelBase model, float shadowSize) {
      RenderManager renderManager = Minecraft.getMinecraft().getRenderManager();
      RenderLeashKnot renderLeashKnot = new RenderLeashKnot(renderManager);
      // When Reflector lacks the model field, the renderer just made is dropped, a decoded message
      // goes to Config.warn, and the caller gets null.
      if(!Reflector.RenderLeashKnot_leashKnotModel.exists()) {
         Config.warn(decodedNames[intConstants[3]]);
         return null;
      } else {
         // The model is stored through Reflector rather than by direct field access.
         Reflector.setFieldValue(renderLeashKnot, Reflector.RenderLeashKnot_leashKnotModel, model);
         renderLeashKnot.shadowSize = shadowSize;
         return renderLeashKnot;
      }
   }
}
