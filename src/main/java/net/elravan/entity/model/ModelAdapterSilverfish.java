/*
 * Adapts the silverfish model so that its body and wing segments can be looked up by name, and
 * builds a silverfish renderer around a given model. The adapter's own name and the segment names
 * are not literals: a static block decodes them once at class load into decodedModelPartNames, and
 * every method reads that table through positions held in intConstants. getModelRenderer splits a
 * requested name into a known prefix and a number, then reads the matching part array from the
 * model by reflection.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.model.ModelSilverfish;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderSilverfish;
import net.minecraft.entity.monster.EntitySilverfish;
import net.minecraft.src.Config;
import net.elravan.reflect.Reflector;

public class ModelAdapterSilverfish extends ModelAdapter {
   private static int[] intConstants;
   private static String[] encodedStrings;
   private static String[] decodedModelPartNames;

   static {
      initIntConstants();
      initEncodedStrings();
      initDecodedModelPartNames();
   }

   public ModelAdapterSilverfish() {
      // The name passed to the base class comes from the decoded table, so the static block must
      // have finished, and decoded it to a non-null value, before any adapter is built.
      super(EntitySilverfish.class, decodedModelPartNames[intConstants[0]], 0.3F);
   }

   @Override
   public ModelBase makeModel() {
      return new ModelSilverfish();
   }

   @Override
   public ModelRenderer getModelRenderer(ModelBase model, String modelPart) {
      // Any model that is not a ModelSilverfish yields null rather than a cast failure.
      if (!(model instanceof ModelSilverfish)) {
         return null;
      } else {
         ModelSilverfish modelSilverfish = (ModelSilverfish)model;
         String prefix = decodedModelPartNames[intConstants[1]];
         if (modelPart.startsWith(prefix)) {
            // The Reflector read returns the model's body segment array; a null result is handled
            // below by returning null.
            ModelRenderer[] bodyParts = (ModelRenderer[])Reflector.getFieldValue(modelSilverfish, Reflector.ModelSilverfish_bodyParts);
            if (bodyParts == null) {
               return null;
            } else {
               String indexText = modelPart.substring(prefix.length());
               // The text after the prefix is parsed as a number, and text that does not parse
               // falls back to the default given here; for example, a suffix of 3 becomes index 2.
               int index = Config.parseInt(indexText, intConstants[2]);
               --index;
               // Part names count from one, so the decrement above maps them to array positions,
               // and the bounds check turns too-large, zero or fallback values into null.
               return index >= 0 && index < bodyParts.length ? bodyParts[index] : null;
            }
         } else {
            prefix = decodedModelPartNames[intConstants[3]];
            if (modelPart.startsWith(prefix)) {
               // Wing names follow the same scheme as body names, against the wing segment array.
               ModelRenderer[] wingParts = (ModelRenderer[])Reflector.getFieldValue(modelSilverfish, Reflector.ModelSilverfish_wingParts);
               if (wingParts == null) {
                  return null;
               } else {
                  String indexText = modelPart.substring(prefix.length());
                  int index = Config.parseInt(indexText, intConstants[2]);
                  --index;
                  return index >= 0 && index < wingParts.length ? wingParts[index] : null;
               }
            } else {
               return null;
            }
         }
      }
   }

   @Override
   public String[] getModelRendererNames() {
      // A new array is built on each call, so callers may change it; its order follows the
      // intConstants positions shown, which is not the order in which the table was filled.
      return new String[] { decodedModelPartNames[intConstants[5]], decodedModelPartNames[intConstants[6]], decodedModelPartNames[intConstants[7]], decodedModelPartNames[intConstants[8]], decodedModelPartNames[intConstants[9]], decodedModelPartNames[intConstants[10]], decodedModelPartNames[intConstants[11]], decodedModelPartNames[intConstants[4]], decodedModelPartNames[intConstants[12]], decodedModelPartNames[intConstants[13]] };
   }

   @Override
   public IEntityRenderer makeEntityRender(ModelBase modelBase, float shadowSize) {
      // Each call builds a fresh renderer bound to the game's current render manager, then swaps
      // in the supplied model and shadow size over the renderer's defaults.
      RenderManager renderManager = Minecraft.getMinecraft().getRenderManager();
      RenderSilverfish renderSilverfish = new RenderSilverfish(renderManager);
      renderSilverfish.mainModel = modelBase;
      renderSilverfish.shadowSize = shadowSize;
      return renderSilverfish;
   }

   private static String decryptXorString(String encoded, String key) {
      // The input is Base64 text whose decoded bytes are read back as UTF-8 before the XOR step.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;

      // Position i and keyIndex advance together, so the key repeats cyclically; with a
      // two-character key, characters alternate between its first and second key character.
      for (int i = intConstants[0]; i < length; ++i) {
         char c = chars[i];
         result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
      }

      return result.toString();
   }

   private static String decryptBlowfishString(String encoded, String key) {
      try {
         // The key string's MD5 digest serves as the Blowfish key bytes, so keys of any length are
         // accepted.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         // The cipher mode comes from the constants table.
         cipher.init(intConstants[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         // Any failure, such as bad Base64 or padding, is printed and turns into a null entry in
         // the name table.
         return null;
      }
   }

   private static String decryptDesString(String encoded, String key) {
      try {
         // The MD5 digest is cut to a length taken from the constants table before it is used as
         // the DES key.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[10]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static void initDecodedModelPartNames() {
      // Each slot is filled from a pair of pieces, an encoded text and its key, each decoded with
      // one of three schemes; the pieces are dropped afterwards because nothing reads them again.
      decodedModelPartNames = new String[intConstants[14]];
      decodedModelPartNames[intConstants[0]] = decryptBlowfishString(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
      decodedModelPartNames[intConstants[1]] = decryptBlowfishString(encodedStrings[intConstants[3]], encodedStrings[intConstants[5]]);
      decodedModelPartNames[intConstants[3]] = decryptBlowfishString(encodedStrings[intConstants[6]], encodedStrings[intConstants[7]]);
      decodedModelPartNames[intConstants[5]] = decryptDesString(encodedStrings[intConstants[8]], encodedStrings[intConstants[9]]);
      decodedModelPartNames[intConstants[6]] = decryptXorString(encodedStrings[intConstants[10]], encodedStrings[intConstants[11]]);
      decodedModelPartNames[intConstants[7]] = decryptBlowfishString(encodedStrings[intConstants[4]], encodedStrings[intConstants[12]]);
      decodedModelPartNames[intConstants[8]] = decryptBlowfishString(encodedStrings[intConstants[13]], encodedStrings[intConstants[14]]);
      decodedModelPartNames[intConstants[9]] = decryptXorString(encodedStrings[intConstants[15]], encodedStrings[intConstants[16]]);
      decodedModelPartNames[intConstants[10]] = decryptXorString(encodedStrings[intConstants[17]], encodedStrings[intConstants[18]]);
      decodedModelPartNames[intConstants[11]] = decryptDesString(encodedStrings[intConstants[19]], encodedStrings[intConstants[20]]);
      decodedModelPartNames[intConstants[4]] = decryptXorString(encodedStrings[intConstants[21]], encodedStrings[intConstants[22]]);
      decodedModelPartNames[intConstants[12]] = decryptDesString(encodedStrings[intConstants[23]], encodedStrings[intConstants[24]]);
      decodedModelPartNames[intConstants[13]] = decryptXorString(encodedStrings[intConstants[25]], encodedStrings[intConstants[26]]);
      encodedStrings = null;
   }

   private static void initIntConstants() {
      // Every entry is a fixed value computed from string lengths, shifts and XORs; the rest of
      // the class uses these entries as array positions, cipher arguments and sizes.
      intConstants = new int[27];
      intConstants[0] = ("   ".length() << (" ".length() << (" ".length() << " ".length())) ^ (0x3d ^ 4)) << "   ".length() & (((0x4e ^ 0x6b) << " ".length() ^ (0x36 ^ 0x75)) << "   ".length() ^ -" ".length());
      intConstants[1] = " ".length();
      intConstants[2] = -" ".length();
      intConstants[3] = " ".length() << " ".length();
      intConstants[4] = (0x1f ^ 0x1a) << " ".length();
      intConstants[5] = "   ".length();
      intConstants[6] = " ".length() << (" ".length() << " ".length());
      intConstants[7] = 0x83 ^ 0x8e ^ " ".length() << "   ".length();
      intConstants[8] = "   ".length() << " ".length();
      intConstants[9] = (0x45 ^ 0x72) << " ".length() ^ (0x1f ^ 0x76);
      intConstants[10] = " ".length() << "   ".length();
      intConstants[11] = 0x5d ^ 0x54;
      intConstants[12] = 12 + 137 - 22 + 46 ^ (0x3b ^ 0x68) << " ".length();
      intConstants[13] = "   ".length() << (" ".length() << " ".length());
      intConstants[14] = 0x27 ^ 0x7e ^ (0x69 ^ 0x7c) << (" ".length() << " ".length());
      intConstants[15] = (76 + 16 - -15 + 32 ^ (0x64 ^ 0x47) << (" ".length() << " ".length())) << " ".length();
      intConstants[16] = 0x21 ^ 0x2e;
      intConstants[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
      intConstants[18] = 8 ^ 0x19;
      intConstants[19] = (0xa6 ^ 0xaf) << " ".length();
      intConstants[20] = 0x2f ^ 0x3c;
      intConstants[21] = (130 + 158 - 172 + 69 ^ (0x37 ^ 0x18) << (" ".length() << " ".length())) << (" ".length() << " ".length());
      intConstants[22] = (0x5d ^ 0x16) << " ".length() ^ 33 + 27 - -16 + 55;
      intConstants[23] = (0x9f ^ 0x94) << " ".length();
      intConstants[24] = (0xa7 ^ 0x84) << (" ".length() << " ".length()) ^ 51 + 114 - 39 + 29;
      intConstants[25] = "   ".length() << "   ".length();
      intConstants[26] = 113 + 129 - 189 + 130 ^ (0x41 ^ 0x16) << " ".length();
   }

   // The encoded strings and their keys are read from this class's source file name, between the marker characters.
   private static void initEncodedStrings() {
      // The file name comes from a stack trace frame chosen by a constant from the table, so
      // intConstants must already be set.
      String fileName = (new Exception()).getStackTrace()[intConstants[0]].getFileName();
      // The text between the first ä and the last ü is split on ö; the resulting pieces are read
      // by position as encoded and key pairs.
      encodedStrings = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü")).split("ö");
   }
}
