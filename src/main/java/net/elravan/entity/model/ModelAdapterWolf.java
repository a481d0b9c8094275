/*
 * Connects the wolf entity and its model to a name-based part lookup. The constructor registers
 * the wolf class with a shadow size of 0.5, and makeModel and makeEntityRender build a fresh wolf
 * model and renderer. getModelRenderer maps a part name to the matching box of a wolf model. Every
 * part name lives in the static modelPartNames array, which the static initializer fills once by
 * splitting ciphertext and key pairs out of the class's recorded source file name and decrypting
 * each pair with DES, Blowfish or a repeating-key XOR. All array positions go through the shared
 * indexTable, so it must be filled first.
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
import net.minecraft.client.model.ModelWolf;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderWolf;
import net.minecraft.entity.passive.EntityWolf;
import net.elravan.reflect.Reflector;

public class ModelAdapterWolf extends ModelAdapter {
   /**
    * Seventeen decrypted names: the slot at indexTable[0] is the constructor's name, slots 1 to 8
    * are the names getModelRenderer accepts, and slots 9 to 16 are what getModelRendererNames
    * reports. An entry is null if its decryption failed.
    */
   private static String[] modelPartNames;

   /**
    * Entries 1 through 33 hold their own index, and every array access in the class goes through
    * this table, so it has to be filled before any other static step runs.
    */
   private static int[] indexTable = new int[34];
   /**
    * Alternating ciphertext and key strings, with the ciphertext at each even index and its key at
    * the next odd index. 34 entries are read, and the field is set to null once the names are
    * built.
    */
   private static String[] encodedParts;

   public ModelAdapterWolf() {
      // Reads modelPartNames, which the static initializer has already filled by the time any
      // constructor can run.
      super(EntityWolf.class, modelPartNames[indexTable[0]], (float)0.5);
   }

   private static void initIndexTable() {
      indexTable[0] = ((28 ^ 31) << (0x21 ^ 0x23) & ~((0xB3 ^ 0x8 ^ (0x69 ^ 0x66) << Integer.parseInt("1", 7 - 4 - 1 + 2 - 1)) << (0x2 ^ 13313)) & ~((0x0 ^ 4 ^ (0x8D ^ 0x88) << 1 ^ 
         8438 ^ 8490) << Integer.parseInt("1", 5 - 1 - 1 + 1 + 1 - 1)));
      indexTable[1] = Integer.parseInt("1", 3);
      indexTable[2] = Integer.parseInt("1", 7 - 1 - 1 + 2 - 1) << Integer.parseInt("1", 4 - 1 + 4 - 4);
      indexTable[3] = 3;
      indexTable[4] = 4;
      indexTable[5] = 5;
      indexTable[6] = 6;
      indexTable[7] = 7;
      indexTable[8] = Integer.parseInt("1", 5 - 2 - 1 + 4) << "   ".length();
      indexTable[9] = 9;
      indexTable[10] = 10;
      indexTable[11] = 11;
      indexTable[12] = 12;
      indexTable[13] = 13;
      indexTable[14] = 14;
      indexTable[15] = 15;
      indexTable[16] = 16;
      indexTable[17] = 17;
      indexTable[18] = 18;
      indexTable[19] = 19;
      indexTable[20] = 20;
      indexTable[21] = 21;
      indexTable[22] = 22;
      indexTable[23] = 23;
      indexTable[24] = 24;
      indexTable[25] = 25;
      indexTable[26] = 26;
      indexTable[27] = 27;
      indexTable[28] = 28;
      indexTable[29] = 29;
      indexTable[30] = 30;
      indexTable[31] = 31;
      indexTable[32] = 32;
      indexTable[33] = 33;
   }

   @Override
   public String[] getModelRendererNames() {
      // Eight slots, since indexTable[8] is one parsed in base six shifted left by three, that is
      // 1 << 3 = 8. The entries are taken from slots 9 to 16, separate from the slots 1 to 8 that
      // getModelRenderer compares against.
      String[] astring = new String[indexTable[8]];
      astring[indexTable[0]] = modelPartNames[indexTable[9]];
      astring[indexTable[1]] = modelPartNames[indexTable[10]];
      astring[indexTable[2]] = modelPartNames[indexTable[11]];
      astring[indexTable[3]] = modelPartNames[indexTable[12]];
      astring[indexTable[4]] = modelPartNames[indexTable[13]];
      astring[indexTable[5]] = modelPartNames[indexTable[14]];
      astring[indexTable[6]] = modelPartNames[indexTable[15]];
      astring[indexTable[7]] = modelPartNames[indexTable[16]];
      return astring;
   }

   private static String decryptDes(String data, String key) {
      try {
         // MD5 gives a 16-byte digest, and copyOf keeps its first 8 bytes because a DES key is 8
         // bytes long.
         SecretKeySpec secretkeyspec = new SecretKeySpec(Arrays.copyOf(
            MessageDigest.getInstance("MD5")
               .digest(key.getBytes(StandardCharsets.UTF_8)), indexTable[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // indexTable[2] evaluates to 1 << 1 = 2, the value of Cipher.DECRYPT_MODE.
         cipher.init(indexTable[2], secretkeyspec);
         // The input is Base64 text, and the decrypted bytes are read back as UTF-8.
         return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         // Any failure, such as bad Base64 or a padding mismatch, yields null, which then sits in
         // modelPartNames and never equals a requested part name.
         exception.printStackTrace();
         return null;
      }
   }

   private static String decryptXor(String data, String key) {
      // Base64 is decoded to UTF-8 text first, so the XOR works on chars, not raw bytes.
      data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder stringbuilder = new StringBuilder();
      char[] achar = key.toCharArray();
      int i = indexTable[0];

      for (char c0 : data.toCharArray()) {
         // The key repeats: with a three-char key, the char at counter value 4 is XORed with key
         // char 4 % 3 = 1. An empty key makes this modulo throw ArithmeticException.
         stringbuilder.append((char)(c0 ^ achar[i % achar.length]));
         i++;
      }

      return stringbuilder.toString();
   }

   private static String decryptBlowfish(String data, String key) {
      try {
         // Unlike the DES path, the whole 16-byte MD5 digest becomes the Blowfish key, which
         // accepts that length.
         SecretKeySpec secretkeyspec = new SecretKeySpec(
            MessageDigest.getInstance("MD5")
               .digest(key.getBytes(StandardCharsets.UTF_8)),
            "Blowfish"
         );
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(indexTable[2], secretkeyspec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   @Override
   public ModelBase makeModel() {
      return new ModelWolf();
   }

   @Override
   public IEntityRenderer makeEntityRender(ModelBase modelBase, float shadowSize) {
      RenderManager rendermanager = Minecraft.getMinecraft().getRenderManager();
      // Uses the game's render manager with the given model and shadow size rather than building a
      // model from makeModel.
      return new RenderWolf(rendermanager, modelBase, shadowSize);
   }

   private static void initModelPartNames() {
      // Name k is built from ciphertext 2k and key 2k+1. The cipher used for each slot is fixed
      // here, so changing an encoded entry means re-encoding it with that same cipher.
      modelPartNames = new String[indexTable[17]];
      modelPartNames[indexTable[0]] = decryptDes(encodedParts[indexTable[0]], encodedParts[indexTable[1]]);
      modelPartNames[indexTable[1]] = decryptBlowfish(encodedParts[indexTable[2]], encodedParts[indexTable[3]]);
      modelPartNames[indexTable[2]] = decryptDes(encodedParts[indexTable[4]], encodedParts[indexTable[5]]);
      modelPartNames[indexTable[3]] = decryptBlowfish(encodedParts[indexTable[6]], encodedParts[indexTable[7]]);
      modelPartNames[indexTable[4]] = decryptDes(encodedParts[indexTable[8]], encodedParts[indexTable[9]]);
      modelPartNames[indexTable[5]] = decryptDes(encodedParts[indexTable[10]], encodedParts[indexTable[11]]);
      modelPartNames[indexTable[6]] = decryptDes(encodedParts[indexTable[12]], encodedParts[indexTable[13]]);
      modelPartNames[indexTable[7]] = decryptXor(encodedParts[indexTable[14]], encodedParts[indexTable[15]]);
      modelPartNames[indexTable[8]] = decryptXor(encodedParts[indexTable[16]], encodedParts[indexTable[17]]);
      modelPartNames[indexTable[9]] = decryptXor(encodedParts[indexTable[18]], encodedParts[indexTable[19]]);
      modelPartNames[indexTable[10]] = decryptDes(encodedParts[indexTable[20]], encodedParts[indexTable[21]]);
      modelPartNames[indexTable[11]] = decryptXor(encodedParts[indexTable[22]], encodedParts[indexTable[23]]);
      modelPartNames[indexTable[12]] = decryptXor(encodedParts[indexTable[24]], encodedParts[indexTable[25]]);
      modelPartNames[indexTable[13]] = decryptDes(encodedParts[indexTable[26]], encodedParts[indexTable[27]]);
      modelPartNames[indexTable[14]] = decryptDes(encodedParts[indexTable[28]], encodedParts[indexTable[29]]);
      modelPartNames[indexTable[15]] = decryptDes(encodedParts[indexTable[30]], encodedParts[indexTable[31]]);
      modelPartNames[indexTable[16]] = decryptXor(encodedParts[indexTable[32]], encodedParts[indexTable[33]]);
      // With the pairs dropped, this method cannot run again without reloading them first, or it
      // throws NullPointerException.
      encodedParts = null;
   }

   @Override
   public ModelRenderer getModelRenderer(ModelBase model, String modelPart) {
      // Any other model type lacks these fields, so no part is returned.
      if (!(model instanceof ModelWolf)) {
         return null;
      } else {
         ModelWolf modelwolf = (ModelWolf)model;
         // Checks names 1 to 8 in order, and the first match picks wolfHeadMain, wolfBody,
         // wolfLeg1 to wolfLeg4, then the tail and mane fields read by reflection through
         // Reflector. An unmatched name yields null.
         return modelPart.equals(modelPartNames[indexTable[1]])
            ? modelwolf.wolfHeadMain
            : (
               modelPart.equals(modelPartNames[indexTable[2]])
                  ? modelwolf.wolfBody
                  : (
                     modelPart.equals(modelPartNames[indexTable[3]])
                        ? modelwolf.wolfLeg1
                        : (
                           modelPart.equals(modelPartNames[indexTable[4]])
                              ? modelwolf.wolfLeg2
                              : (
                                 modelPart.equals(modelPartNames[indexTable[5]])
                                    ? modelwolf.wolfLeg3
                                    : (
                                       modelPart.equals(modelPartNames[indexTable[6]])
                                          ? modelwolf.wolfLeg4
                                          : (
                                             modelPart.equals(modelPartNames[indexTable[7]])
                                                ? (ModelRenderer)Reflector.getFieldValue(modelwolf, Reflector.ModelWolf_tail)
                                                : (
                                                   modelPart.equals(modelPartNames[indexTable[8]])
                                                      ? (ModelRenderer)Reflector.getFieldValue(modelwolf, Reflector.ModelWolf_mane)
                                                      : null
                                                )
                                          )
                                    )
                              )
                        )
                  )
            );
      }
   }

   // The encoded strings are taken from this class's source file name.
   private static void loadEncodedParts() {
      // The stack frame chosen by indexTable[0] supplies the file name. getFileName returns null
      // when the class has no source-file record, so this step needs that record present.
      String s = new Exception().getStackTrace()[indexTable[0]].getFileName();
      // Text after the first ä up to the last ü is split on ö into the pieces, and the +1 skips
      // the ä itself.
      encodedParts = s.substring(s.indexOf("ä") + indexTable[1], s.lastIndexOf("ü")).split("ö");
   }

   static {
      // Order matters: indexes first, then the raw pairs, then the decrypted names that the
      // constructor and the lookups read.
      initIndexTable();
      loadEncodedParts();
      initModelPartNames();
   }
}
