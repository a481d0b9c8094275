/*
 * Supplies the squid renderer with a model, finds its body and tentacle parts by name, and lists
 * the part names it accepts. When the class loads, the static block builds an integer table,
 * splits a list of encoded strings out of the source file name, and turns them into the part
 * names. Each name is decoded by XOR, Blowfish or DES, with a key string taken from the same list.
 * Every index into the name list and the encoded list comes from the integer table, so the table
 * must exist before the other two steps run. The constructor, the part lookup and the name list
 * all read the decoded names.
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
import net.minecraft.client.model.ModelSquid;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderSquid;
import net.minecraft.entity.passive.EntitySquid;
import net.minecraft.src.Config;
import net.elravan.reflect.Reflector;

public class ModelAdapterSquid extends ModelAdapter {
   /**
    * Decoded part names, filled once by decodeNames; an entry can be null if its Blowfish or DES
    * decode failed.
    */
   private static String[] modelPartNames;
   /**
    * Index and size table read by every method here, including the cipher mode and the DES key
    * length; nothing may read it before initIntConstants has run.
    */
   private static int[] intConstants;
   /**
    * Value and key strings in the order loadEncodedData split them; decodeNames clears this field
    * once it has used them.
    */
   private static String[] encodedStrings;

   static {
      // Order matters: the two later steps index into intConstants, and decodeNames reads the
      // array that loadEncodedData fills.
      initIntConstants();
      loadEncodedData();
      decodeNames();
   }

   public ModelAdapterSquid() {
      // Registers the adapter for the squid entity class, with the name decoded into the table's
      // first slot and a shadow size of 0.7.
      super(EntitySquid.class, modelPartNames[intConstants[0]], 0.7F);
   }

   @Override
   public ModelBase makeModel() {
      return new ModelSquid();
   }

   @Override
   public ModelRenderer getModelRenderer(ModelBase model, String modelPart) {
      // A model that is not a squid model has no parts this adapter can resolve, so the lookup
      // returns null.
      if (!(model instanceof ModelSquid)) {
         return null;
      } else {
         ModelSquid modelsquid = (ModelSquid)model;
         if (modelPart.equals(modelPartNames[intConstants[1]])) {
            // The body field is read through Reflector rather than directly.
            return (ModelRenderer)Reflector.getFieldValue(modelsquid, Reflector.ModelSquid_body);
         } else {
            String tentacleName = modelPartNames[intConstants[2]];
            // A tentacle name is a shared prefix followed by a number, and the text after the
            // prefix is parsed below.
            if (modelPart.startsWith(tentacleName)) {
               ModelRenderer[] tentacles = (ModelRenderer[])Reflector.getFieldValue(modelsquid, Reflector.ModelSquid_tentacles);
               // If the reflective read yields no tentacle array, the lookup returns null instead
               // of throwing.
               if (tentacles == null) {
                  return null;
               } else {
                  String steTentacleIndex = modelPart.substring(tentacleName.length());
                  // A suffix that will not parse gets the fallback value from the table instead of
                  // throwing.
                  int ti = Config.parseInt(steTentacleIndex, intConstants[3]);
                  // Names count from one while the array counts from zero, so a suffix of 3 picks
                  // tentacles[2]; any index that ends up below zero or past the array end gives
                  // null.
                  --ti;
                  return ti >= 0 && ti < tentacles.length ? tentacles[ti] : null;
               }
            } else {
               return null;
            }
         }
      }
   }

   @Override
   public String[] getModelRendererNames() {
      // Slots and name indexes both come from the table, so the order of the returned names
      // follows those values, not the order of these lines.
      String[] mrs = new String[intConstants[4]];
      mrs[intConstants[0]] = modelPartNames[intConstants[5]];
      mrs[intConstants[1]] = modelPartNames[intConstants[6]];
      mrs[intConstants[2]] = modelPartNames[intConstants[7]];
      mrs[intConstants[5]] = modelPartNames[intConstants[8]];
      mrs[intConstants[6]] = modelPartNames[intConstants[9]];
      mrs[intConstants[7]] = modelPartNames[intConstants[10]];
      mrs[intConstants[8]] = modelPartNames[intConstants[4]];
      mrs[intConstants[9]] = modelPartNames[intConstants[11]];
      mrs[intConstants[10]] = modelPartNames[intConstants[12]];
      return mrs;
   }

   @Override
   public IEntityRenderer makeEntityRender(ModelBase modelBase, float shadowSize) {
      // Uses the game's shared render manager, so the new renderer works with the current client.
      Minecraft mc = Minecraft.getMinecraft();
      RenderManager rm = mc.getRenderManager();
      // RenderSquid takes the supplied model and shadow size directly in its constructor.
      return new RenderSquid(rm, modelBase, shadowSize);
   }

   private static String decodeXor(String encoded, String key) {
      // The input is Base64 text, and its decoded bytes are read as UTF-8 before the XOR step.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[0];
      char[] chars = encoded.toCharArray();
      int count = chars.length;

      // Key characters cycle: keyIndex moves forward one step per character and wraps through the
      // modulo, so a three-character key is reused every three characters; an empty key makes the
      // modulo divide by zero and throw.
      for(int index = intConstants[0]; index < count; ++index) {
         char ch = chars[index];
         result.append((char)(ch ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
      }

      return result.toString();
   }

   private static String decryptBlowfish(String encoded, String key) {
      try {
         // The key string is hashed with MD5, and the whole 16-byte digest becomes the Blowfish
         // key, so key text of any length works.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         // The cipher mode comes from the table; plain "Blowfish" leaves the block mode and
         // padding to the provider's defaults.
         cipher.init(intConstants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static String decryptDes(String encoded, String key) {
      try {
         // Arrays.copyOf cuts the MD5 digest down to a key length taken from the table before the
         // digest is used as the DES key.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[10]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   // The encoded strings are taken from this class's source file name, between the marker characters
   private static void loadEncodedData() {
      // A new exception captures the current call stack, and the frame picked by the table
      // supplies the file name that carries the data.
      String fileName = (new Exception()).getStackTrace()[intConstants[0]].getFileName();
      // The offset skips the start marker itself, and the split order decides which entry
      // decodeNames treats as a value and which as its key.
      encodedStrings = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü")).split("ö");
   }

   private static void decodeNames() {
      // Each value is decoded with the key that follows it in the split list, into a slot picked
      // by the table; if the list is too short, an ArrayIndexOutOfBoundsException here makes class
      // loading fail.
      modelPartNames = new String[intConstants[13]];
      modelPartNames[intConstants[0]] = decryptDes(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
      modelPartNames[intConstants[1]] = decryptBlowfish(encodedStrings[intConstants[2]], encodedStrings[intConstants[5]]);
      modelPartNames[intConstants[2]] = decodeXor(encodedStrings[intConstants[6]], encodedStrings[intConstants[7]]);
      modelPartNames[intConstants[5]] = decodeXor(encodedStrings[intConstants[8]], encodedStrings[intConstants[9]]);
      modelPartNames[intConstants[6]] = decryptBlowfish(encodedStrings[intConstants[10]], encodedStrings[intConstants[4]]);
      modelPartNames[intConstants[7]] = decodeXor(encodedStrings[intConstants[11]], encodedStrings[intConstants[12]]);
      modelPartNames[intConstants[8]] = decryptDes(encodedStrings[intConstants[13]], encodedStrings[intConstants[14]]);
      modelPartNames[intConstants[9]] = decryptDes(encodedStrings[intConstants[15]], encodedStrings[intConstants[16]]);
      modelPartNames[intConstants[10]] = decodeXor(encodedStrings[intConstants[17]], encodedStrings[intConstants[18]]);
      modelPartNames[intConstants[4]] = decodeXor(encodedStrings[intConstants[19]], encodedStrings[intConstants[20]]);
      modelPartNames[intConstants[11]] = decryptBlowfish(encodedStrings[intConstants[21]], encodedStrings[intConstants[22]]);
      modelPartNames[intConstants[12]] = decodeXor(encodedStrings[intConstants[23]], encodedStrings[intConstants[24]]);
      // Once the encoded list is dropped, only the decoded names stay reachable.
      encodedStrings = null;
   }

   private static void initIntConstants() {
      // Each entry is built from XORs, shifts and string lengths, so it is fixed when the class
      // loads; every other method depends on these exact values, so changing one changes which
      // names and indexes are used.
      intConstants = new int[25];
      intConstants[0] = ((0xa2 ^ 0xb9) << (" ".length() << " ".length()) ^ (0x28 ^ 0x65)) << " ".length() & (((0xcd ^ 0xc4) << " ".length() ^ (0x88 ^ 0xbb)) << " ".length() ^ -" ".length());
      intConstants[1] = " ".length();
      intConstants[2] = " ".length() << " ".length();
      intConstants[3] = -" ".length();
      intConstants[4] = (30 ^ 23);
      intConstants[5] = "   ".length();
      intConstants[6] = " ".length() << (" ".length() << " ".length());
      intConstants[7] = (0x48 ^ 0x7b) << " ".length() ^ (0xe4 ^ 0x87);
      intConstants[8] = "   ".length() << " ".length();
      intConstants[9] = (110 ^ 105);
      intConstants[10] = " ".length() << "   ".length();
      intConstants[11] = (113 ^ 116) << " ".length();
      intConstants[12] = 0x54 ^ 0x5f;
      intConstants[13] = "   ".length() << (" ".length() << " ".length());
      intConstants[14] = 34 + 27 - -72 + 26 ^ (0xf8 ^ 0xb1) << " ".length();
      intConstants[15] = ((0xe4 ^ 0xab) << " ".length() ^ 35 + 138 - 69 + 49) << " ".length();
      intConstants[16] = "   ".length() << (" ".length() << (" ".length() << " ".length())) ^ (0x72 ^ 0x4d);
      intConstants[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
      intConstants[18] = (0x42 ^ 0x6f) << " ".length() ^ (5 ^ 0x4e);
      intConstants[19] = (0x6a ^ 0x63) << " ".length();
      intConstants[20] = (0x61 ^ 0x6e) << "   ".length() ^ (0x5f ^ 0x34);
      intConstants[21] = (154 + 0 - 21 + 34 ^ (0xfb ^ 0xaa) << " ".length()) << (" ".length() << " ".length());
      intConstants[22] = 0x42 ^ 0x57;
      intConstants[23] = (0x72 ^ 0x53 ^ (0xa ^ 0x1f) << " ".length()) << " ".length();
      intConstants[24] = 6 ^ 0x11;
   }
}
