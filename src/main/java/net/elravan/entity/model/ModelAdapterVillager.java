/*
 * Supplies the villager renderer with a model, maps part names to the villager model's head, body,
 * arms, legs and nose, and lists the names it accepts. The static block first builds an integer
 * table, then takes encoded value and key strings from the source file name and decodes them into
 * the part names with XOR, Blowfish or DES. All name and slot indexes are read from that table, so
 * it must be filled first. The constructor, the part lookup and the name list all depend on the
 * decoded names being in place.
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
import net.minecraft.client.model.ModelVillager;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderVillager;
import net.minecraft.entity.passive.EntityVillager;

public class ModelAdapterVillager extends ModelAdapter {
   /**
    * Part names filled once at class load; a slot stays null if its Blowfish or DES decode threw.
    */
   private static String[] modelPartNames;
   /**
    * Table of indexes, sizes, the cipher mode and the DES key length used throughout this class.
    */
   private static int[] intConstants;
   /**
    * Encoded values, each followed by its key, in file-name order; cleared after decoding.
    */
   private static String[] encodedStrings;

   static {
      // initIntConstants must run first because both later steps index into its table, and
      // decodeNames needs the list that loadEncodedData builds.
      initIntConstants();
      loadEncodedData();
      decodeNames();
   }

   public ModelAdapterVillager() {
      // Registers for the villager entity class with the name in the table's first slot and a
      // shadow size of 0.5.
      super(EntityVillager.class, modelPartNames[intConstants[0]], 0.5F);
   }

   @Override
   public ModelBase makeModel() {
      return new ModelVillager(0.0F);
   }

   @Override
   public ModelRenderer getModelRenderer(ModelBase model, String modelPart) {
      // A model that is not a villager model has no matching fields, so the lookup gives null.
      if (!(model instanceof ModelVillager)) {
         return null;
      } else {
         ModelVillager modelvillager = (ModelVillager)model;
         // Names are compared in a fixed sequence and the first exact match wins; a name that
         // matches none of the six gives null, and so does a null name stored in the table,
         // because equals never matches it.
         return modelPart.equals(modelPartNames[intConstants[1]]) ? modelvillager.villagerHead : (modelPart.equals(modelPartNames[intConstants[2]]) ? modelvillager.villagerBody : (modelPart.equals(modelPartNames[intConstants[3]]) ? modelvillager.villagerArms : (modelPart.equals(modelPartNames[intConstants[4]]) ? modelvillager.leftVillagerLeg : (modelPart.equals(modelPartNames[intConstants[5]]) ? modelvillager.rightVillagerLeg : (modelPart.equals(modelPartNames[intConstants[6]]) ? modelvillager.villagerNose : null)))));
      }
   }

   @Override
   public String[] getModelRendererNames() {
      // The names come back in the order of the table indexes, six entries in all.
      return new String[]{modelPartNames[intConstants[7]], modelPartNames[intConstants[8]], modelPartNames[intConstants[9]], modelPartNames[intConstants[10]], modelPartNames[intConstants[11]], modelPartNames[intConstants[12]]};
   }

   @Override
   public IEntityRenderer makeEntityRender(ModelBase modelBase, float shadowSize) {
      Minecraft mc = Minecraft.getMinecraft();
      RenderManager renderManager = mc.getRenderManager();
      // This renderer's constructor takes only the render manager, so the given model and shadow
      // size are assigned to its fields afterwards.
      RenderVillager rv = new RenderVillager(renderManager);
      rv.mainModel = modelBase;
      rv.shadowSize = shadowSize;
      return rv;
   }

   private static String decodeXor(String encoded, String key) {
      // Base64 decoding and UTF-8 reading come before the XOR.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[0];
      char[] chars = encoded.toCharArray();
      int count = chars.length;

      // Each character is XORed with the key character at keyIndex modulo the key length, so a
      // two-character key alternates between its two characters; an empty key makes the modulo
      // throw.
      for(int index = intConstants[0]; index < count; ++index) {
         char ch = chars[index];
         result.append((char)(ch ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
      }

      return result.toString();
   }

   private static String decryptBlowfish(String encoded, String key) {
      try {
         // MD5 turns key text of any length into a 16-byte Blowfish key.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(intConstants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   // The encoded strings are taken from this class's source file name, between the marker characters
   private static void loadEncodedData() {
      // The stack frame picked by the table supplies the source file name that holds the encoded
      // list.
      String fileName = (new Exception()).getStackTrace()[intConstants[0]].getFileName();
      // The substring starts just past the first start marker and ends at the last end marker, and
      // the split order fixes the index that decodeNames uses for each value and key.
      encodedStrings = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü")).split("ö");
   }

   private static void initIntConstants() {
      // Every value is computed from XORs, shifts and string lengths and is fixed when the class
      // loads; the other methods rely on the exact values, so a change to one entry shifts every
      // name or slot that reads it.
      intConstants = new int[26];
      intConstants[0] = (0x2d ^ 0x78) & ~(0x7a ^ 0x2f);
      intConstants[1] = " ".length();
      intConstants[2] = " ".length() << " ".length();
      intConstants[3] = "   ".length();
      intConstants[4] = " ".length() << (" ".length() << " ".length());
      intConstants[5] = 0xb6 ^ 0xa7 ^ (0 ^ 5) << (" ".length() << " ".length());
      intConstants[6] = "   ".length() << " ".length();
      intConstants[7] = 20 + 133 - 52 + 74 ^ (0x73 ^ 0x66) << "   ".length();
      intConstants[8] = " ".length() << "   ".length();
      intConstants[9] = 0x44 ^ 0x4d;
      intConstants[10] = ((0x36 ^ 0x3d) << (" ".length() << " ".length()) ^ (0xbc ^ 0x95)) << " ".length();
      intConstants[11] = 0x93 ^ 0x98;
      intConstants[12] = "   ".length() << (" ".length() << " ".length());
      intConstants[13] = (0xbf ^ 0xaa) << "   ".length() ^ 160 + 18 - 35 + 22;
      intConstants[14] = (181 + 170 - 235 + 71 ^ (0x88 ^ 0xa7) << (" ".length() << " ".length())) << " ".length();
      intConstants[15] = (0xe8 ^ 0xab) << " ".length() ^ 124 + 47 - 84 + 50;
      intConstants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
      intConstants[17] = (0xbe ^ 0x9d) << (" ".length() << " ".length()) ^ 97 + 109 - 63 + 14;
      intConstants[18] = (147 + 7 - 89 + 112 ^ (0x27 ^ 0x30) << "   ".length()) << " ".length();
      intConstants[19] = 0x76 ^ 0x65;
      intConstants[20] = (0x1c ^ 0x19) << (" ".length() << " ".length());
      intConstants[21] = 0x30 ^ 0x25;
      intConstants[22] = (1 ^ 0x68 ^ (0xa6 ^ 0x97) << " ".length()) << " ".length();
      intConstants[23] = 0xa8 ^ 0xb7 ^ " ".length() << "   ".length();
      intConstants[24] = "   ".length() << "   ".length();
      intConstants[25] = 0xb9 ^ 0xa0;
   }

   private static String decryptDes(String encoded, String key) {
      try {
         // The MD5 digest is cut to a key length taken from the table before it becomes the DES
         // key.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // The cipher mode is read from the table, the same as in decryptBlowfish.
         cipher.init(intConstants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static void decodeNames() {
      // Decodes each value with the key that follows it in the split list, using the method chosen
      // for that pair; too few split entries would throw here and fail class loading.
      modelPartNames = new String[intConstants[13]];
      modelPartNames[intConstants[0]] = decodeXor(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
      modelPartNames[intConstants[1]] = decryptBlowfish(encodedStrings[intConstants[2]], encodedStrings[intConstants[3]]);
      modelPartNames[intConstants[2]] = decryptBlowfish(encodedStrings[intConstants[4]], encodedStrings[intConstants[5]]);
      modelPartNames[intConstants[3]] = decodeXor(encodedStrings[intConstants[6]], encodedStrings[intConstants[7]]);
      modelPartNames[intConstants[4]] = decryptDes(encodedStrings[intConstants[8]], encodedStrings[intConstants[9]]);
      modelPartNames[intConstants[5]] = decodeXor(encodedStrings[intConstants[10]], encodedStrings[intConstants[11]]);
      modelPartNames[intConstants[6]] = decryptBlowfish(encodedStrings[intConstants[12]], encodedStrings[intConstants[13]]);
      modelPartNames[intConstants[7]] = decryptDes(encodedStrings[intConstants[14]], encodedStrings[intConstants[15]]);
      modelPartNames[intConstants[8]] = decodeXor(encodedStrings[intConstants[16]], encodedStrings[intConstants[17]]);
      modelPartNames[intConstants[9]] = decryptDes(encodedStrings[intConstants[18]], encodedStrings[intConstants[19]]);
      modelPartNames[intConstants[10]] = decryptBlowfish(encodedStrings[intConstants[20]], encodedStrings[intConstants[21]]);
      modelPartNames[intConstants[11]] = decryptDes(encodedStrings[intConstants[22]], encodedStrings[intConstants[23]]);
      modelPartNames[intConstants[12]] = decodeXor(encodedStrings[intConstants[24]], encodedStrings[intConstants[25]]);
      // After decoding, only the decoded names stay reachable.
      encodedStrings = null;
   }
}
