/*
 * Supplies the rabbit entity's model, renderer and named model parts to a generic model adapter,
 * with every part name recovered at class load instead of written out. Static initialisation must
 * run in field order: the integer table is built first, then the encoded string pieces are cut
 * from the source file name, then the part names are decrypted from those pieces. Lookups by part
 * name go through a lazily built map from name to index, and the index selects one renderer from
 * the rabbit model's renderer field through reflection.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRabbit;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderRabbit;
import net.minecraft.entity.passive.EntityRabbit;
import net.elravan.reflect.Reflector;

/**
 * Passes the rabbit entity class, the first decoded part name and a shadow size of 0.3 to the base
 * adapter.
 */
public class ModelAdapterRabbit extends ModelAdapter {
   /**
    * Built on first use by getMapPartFields and kept for the life of the class, so later calls
    * skip the rebuild.
    */
   private static Map<String, Integer> mapPartFields = null;
   /**
    * Static initialisers run top to bottom, so this table must come first: each later initialiser
    * indexes into it.
    */
   private static int[] constantIndices = initConstantIndices();
   /**
    * Read only by initPartNames, which clears it to null once every name is decoded.
    */
   private static String[] encodedParts = initEncodedParts();
   private static String[] partNames = initPartNames();

   /**
    * Base64-decodes the input as UTF-8, then XORs each character with the key character at the
    * current position modulo the key length, so a short key repeats over a longer text. The
    * position starts at the value in constantIndices[0] rather than at a fixed zero.
    */
   private static String xorDecode(String obj, String key) {
      obj = new String(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int pos = constantIndices[0];

      for (char c : obj.toCharArray()) {
         // The modulo keeps the key index in range however long the text is.
         sb.append((char) (c ^ keyChars[pos % keyChars.length]));
         pos++;
      }

      return sb.toString();
   }

   @Override
   public IEntityRenderer makeEntityRender(ModelBase modelBase, float shadowSize) {
      RenderManager rendermanager = Minecraft.getMinecraft().getRenderManager();
      return new RenderRabbit(rendermanager, modelBase, shadowSize);
   }

   @Override
   public String[] getModelRendererNames() {
      String[] ss = new String[constantIndices[1]];
      ss[constantIndices[0]] = partNames[constantIndices[2]];
      ss[constantIndices[2]] = partNames[constantIndices[3]];
      ss[constantIndices[3]] = partNames[constantIndices[4]];
      ss[constantIndices[4]] = partNames[constantIndices[5]];
      ss[constantIndices[5]] = partNames[constantIndices[6]];
      ss[constantIndices[6]] = partNames[constantIndices[7]];
      ss[constantIndices[7]] = partNames[constantIndices[8]];
      ss[constantIndices[8]] = partNames[constantIndices[9]];
      ss[constantIndices[9]] = partNames[constantIndices[10]];
      ss[constantIndices[10]] = partNames[constantIndices[11]];
      ss[constantIndices[11]] = partNames[constantIndices[12]];
      ss[constantIndices[12]] = partNames[constantIndices[1]];
      return ss;
   }

   /**
    * The adapter's base name is the first decoded part name, so initPartNames must already have
    * run, which class initialisation ensures.
    */
   public ModelAdapterRabbit() {
      super(EntityRabbit.class, partNames[constantIndices[0]], 0.3F);
   }

   /**
    * Hashes the key string, uses the whole digest as the secret key bytes, initialises the cipher
    * with the mode held in constantIndices[3], and runs it over the Base64-decoded input. Any
    * exception is printed and turned into a null result, so a failed slot holds null rather than
    * stopping class load.
    */
   private static String desDecryptDigestKey(String obj, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(
            MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ""
         );
         Cipher des = Cipher.getInstance("");
         des.init(constantIndices[3], keySpec);
         return new String(des.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Differs from desDecryptDigestKey only in the key: the digest is cut or zero-padded by
    * Arrays.copyOf to exactly constantIndices[9] bytes, and the key spec and cipher are both named
    * DES. Failures likewise print the stack trace and return null.
    */
   private static String desDecryptTruncatedKey(String obj, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(
            Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constantIndices[9]),
            "DES"
         );
         Cipher des = Cipher.getInstance("DES");
         des.init(constantIndices[3], keySpec);
         return new String(des.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   @Override
   public ModelBase makeModel() {
      return new ModelRabbit();
   }

   @Override
   public ModelRenderer getModelRenderer(ModelBase model, String modelPart) {
      if (!(model instanceof ModelRabbit)) {
         return null;
      } else {
         ModelRabbit modelrabbit = (ModelRabbit)model;
         Map<String, Integer> map = getMapPartFields();
         if (map.containsKey(modelPart)) {
            int i = map.get(modelPart);
            return (ModelRenderer)Reflector.getFieldValue(modelrabbit, Reflector.ModelRabbit_renderers, i);
         } else {
            return null;
         }
      }
   }

   /**
    * Fills each name slot by decoding one ciphertext piece with the piece after it as key,
    * choosing the digest-key, truncated-key or XOR decoder per slot. A slot whose decoder throws
    * is left null.
    */
   private static String[] initPartNames() {
      partNames = new String[constantIndices[25]];
      partNames[constantIndices[0]] = desDecryptDigestKey(encodedParts[constantIndices[0]], encodedParts[constantIndices[2]]);
      partNames[constantIndices[2]] = desDecryptDigestKey(encodedParts[constantIndices[3]], encodedParts[constantIndices[4]]);
      partNames[constantIndices[3]] = desDecryptTruncatedKey(encodedParts[constantIndices[5]], encodedParts[constantIndices[6]]);
      partNames[constantIndices[4]] = desDecryptDigestKey(encodedParts[constantIndices[7]], encodedParts[constantIndices[8]]);
      partNames[constantIndices[5]] = desDecryptTruncatedKey(encodedParts[constantIndices[9]], encodedParts[constantIndices[10]]);
      partNames[constantIndices[6]] = desDecryptDigestKey(encodedParts[constantIndices[11]], encodedParts[constantIndices[12]]);
      partNames[constantIndices[7]] = desDecryptTruncatedKey(encodedParts[constantIndices[1]], encodedParts[constantIndices[13]]);
      partNames[constantIndices[8]] = desDecryptTruncatedKey(encodedParts[constantIndices[14]], encodedParts[constantIndices[15]]);
      partNames[constantIndices[9]] = desDecryptTruncatedKey(encodedParts[constantIndices[16]], encodedParts[constantIndices[17]]);
      partNames[constantIndices[10]] = desDecryptDigestKey(encodedParts[constantIndices[18]], encodedParts[constantIndices[19]]);
      partNames[constantIndices[11]] = desDecryptTruncatedKey(encodedParts[constantIndices[20]], encodedParts[constantIndices[21]]);
      partNames[constantIndices[12]] = xorDecode(encodedParts[constantIndices[22]], encodedParts[constantIndices[23]]);
      partNames[constantIndices[1]] = desDecryptTruncatedKey(encodedParts[constantIndices[24]], encodedParts[constantIndices[25]]);
      partNames[constantIndices[13]] = desDecryptDigestKey(encodedParts[constantIndices[26]], encodedParts[constantIndices[27]]);
      partNames[constantIndices[14]] = desDecryptTruncatedKey(encodedParts[constantIndices[28]], encodedParts[constantIndices[29]]);
      partNames[constantIndices[15]] = desDecryptDigestKey(encodedParts[constantIndices[30]], encodedParts[constantIndices[31]]);
      partNames[constantIndices[16]] = desDecryptDigestKey(encodedParts[constantIndices[32]], encodedParts[constantIndices[33]]);
      partNames[constantIndices[17]] = xorDecode(encodedParts[constantIndices[34]], encodedParts[constantIndices[35]]);
      partNames[constantIndices[18]] = desDecryptTruncatedKey("", "");
      partNames[constantIndices[19]] = desDecryptDigestKey("", "");
      partNames[constantIndices[20]] = desDecryptTruncatedKey("", "");
      partNames[constantIndices[21]] = desDecryptDigestKey("", "");
      partNames[constantIndices[22]] = xorDecode("", "");
      partNames[constantIndices[23]] = desDecryptTruncatedKey("", "");
      partNames[constantIndices[24]] = xorDecode("", "");
      // Dropping the pieces means this method cannot run twice; it relies on running once during
      // class initialisation.
      encodedParts = null;
      return partNames;
   }

   /**
    * Each name maps to the renderer index stored beside it. If two decoded names are equal, the
    * later put overwrites the earlier index.
    */
   private static Map<String, Integer> getMapPartFields() {
      if (mapPartFields != null) {
         return mapPartFields;
      } else {
         // The map is assigned to the field before it is filled, so the null check above sees a
         // map from here on.
         mapPartFields = new HashMap<>();
         mapPartFields.put(partNames[constantIndices[13]], constantIndices[0]);
         mapPartFields.put(partNames[constantIndices[14]], constantIndices[2]);
         mapPartFields.put(partNames[constantIndices[15]], constantIndices[3]);
         mapPartFields.put(partNames[constantIndices[16]], constantIndices[4]);
         mapPartFields.put(partNames[constantIndices[17]], constantIndices[5]);
         mapPartFields.put(partNames[constantIndices[18]], constantIndices[6]);
         mapPartFields.put(partNames[constantIndices[19]], constantIndices[7]);
         mapPartFields.put(partNames[constantIndices[20]], constantIndices[8]);
         mapPartFields.put(partNames[constantIndices[21]], constantIndices[9]);
         mapPartFields.put(partNames[constantIndices[22]], constantIndices[10]);
         mapPartFields.put(partNames[constantIndices[23]], constantIndices[11]);
         mapPartFields.put(partNames[constantIndices[24]], constantIndices[12]);
         return mapPartFields;
      }
   }

   // The encoded strings are taken from this class's source file name in the stack trace
   private static String[] initEncodedParts() {
      String fileName = new Exception().getStackTrace()[constantIndices[0]].getFileName();
      encodedParts = fileName
         .substring(fileName.indexOf("") + constantIndices[2], fileName.lastIndexOf(""))
         .split("");
      return encodedParts;
   }

   /**
    * Assigns the static field itself and also returns it, so the field initialiser stores the same
    * array. Each entry is a constant int expression, and Java precedence applies: addition and
    * subtraction bind before shifts, shifts before &, and & before ^. So a << b ^ c means (a << b)
    * ^ c.
    */
   private static int[] initConstantIndices() {
      constantIndices = new int[36];
      // Here the two shifted terms are joined by &, which is evaluated after both shifts and their
      // inner XORs.
      constantIndices[0] = "   ".length() << ((0xB5 ^ 0x98) << " ".length() ^ (0x1F ^ 0x40)) & ("   ".length()
            << (0x20 ^ 0x37 ^ (0x10 ^ 0x19) << " ".length()) ^ -" ".length());
      constantIndices[1] = "   ".length() << (" ".length() << " ".length());
      constantIndices[2] = " ".length();
      constantIndices[3] = " ".length() << " ".length();
      constantIndices[4] = "   ".length();
      constantIndices[5] = " ".length() << (" ".length() << " ".length());
      // The sum 140 + 146 - 208 + 77 is evaluated whole before the XOR with the shifted term.
      constantIndices[6] = (0xED ^ 0xA2) << " ".length() ^ 140 + 146 - 208 + 77;
      constantIndices[7] = "   ".length() << " ".length();
      constantIndices[8] = 0x6B ^ 0xA ^ (0x3C ^ 0xF) << " ".length();
      constantIndices[9] = " ".length() << "   ".length();
      constantIndices[10] = 0x7D ^ 0x74;
      constantIndices[11] = ((0xD2 ^ 0xC1) << (" ".length() << " ".length()) ^ (8 ^ 0x41)) << " ".length();
      constantIndices[12] = 0x3E ^ 0x35;
      constantIndices[13] = (0x6B ^ 0x72) << " ".length() ^ (0xAF ^ 0x90);
      constantIndices[14] = (0x37 ^ 0x30) << " ".length();
      constantIndices[15] = (0x8F ^ 0xB0) << " ".length() ^ (0x24 ^ 0x55);
      // Shifts nest right to left, so the innermost one-character shift is worked out first.
      constantIndices[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
      constantIndices[17] = 29 + 0 - -92 + 58 ^ (0x4D ^ 0x1C) << " ".length();
      constantIndices[18] = (0x4D ^ 0x44) << " ".length();
      constantIndices[19] = 0x7B ^ 0x68;
      // The inner sum is XORed with the shifted term, and that result is then shifted left once
      // more.
      constantIndices[20] = (2 + 88 - 75 + 162 ^ (0x93 ^ 0xBE) << (" ".length() << " ".length())) << (" ".length() << " ".length());
      constantIndices[21] = (0x9F ^ 0x86) << " ".length() ^ (0x2B ^ 0xC);
      constantIndices[22] = ((0x6A ^ 0x67) << (" ".length() << " ".length()) ^ (0x35 ^ 0xA)) << " ".length();
      constantIndices[23] = (0x68 ^ 0x5D) << " ".length() ^ (0x63 ^ 0x1E);
      constantIndices[24] = "   ".length() << "   ".length();
      constantIndices[25] = 0xBC ^ 0xA5;
      constantIndices[26] = (0x7D ^ 0x70) << " ".length();
      constantIndices[27] = 0x21 ^ 0x3A;
      // The same pattern as entry 20: a sum XORed with a shifted term, and the result shifted
      // again.
      constantIndices[28] = ((0x55 ^ 0x74) << (" ".length() << " ".length()) ^ 13 + 122 - 42 + 38) << (" ".length() << " ".length());
      constantIndices[29] = 0x41 ^ 0x1C ^ " ".length() << ("   ".length() << " ".length());
      constantIndices[30] = (0xA1 ^ 0xAE) << " ".length();
      constantIndices[31] = 0x4C ^ 0x53;
      constantIndices[32] = " ".length() << (0x62 ^ 0x67);
      constantIndices[33] = (0x8B ^ 0x80) << "   ".length() ^ (0x23 ^ 0x5A);
      constantIndices[34] = (0xB4 ^ 0xA5) << " ".length();
      // All 36 slots are now set; indices up to 35 appear in initPartNames.
      constantIndices[35] = 0x99 ^ 0xBA;
      return constantIndices;
   }
}
