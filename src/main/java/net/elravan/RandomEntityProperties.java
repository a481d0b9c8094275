/*
 * Picks a replacement texture for an entity, either from numbered rules read from a properties
 * file or from a plain list of variant resources chosen by the entity's id. The first constructor
 * parses rules and leaves resourceLocations null. The second stores variants and leaves rules
 * null, which isValid and isDefault use to tell the two forms apart. Every literal comes from
 * static tables built once at class load, in the order intConstants, encodedParts, strings,
 * because each step reads the tables before it.
 */
package net.elravan;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.src.Config;
import net.minecraft.util.ResourceLocation;
import net.elravan.config.ConnectedParser;

public class RandomEntityProperties {
   public String name = null;
   public String basePath = null;
   public ResourceLocation[] resourceLocations = null;
   public RandomEntityRule[] rules = null;
   /**
    * Filled by initIntConstants so that each slot holds its own index, e.g. intConstants[5] is
    * 0xba ^ 0xbf = 5; all index and boolean arithmetic below relies on this.
    */
   private static int[] intConstants;
   /**
    * Shared text for all instances: the parser arguments, the two rule-key prefixes and the two
    * warning prefixes.
    */
   private static String[] strings;
   private static String[] encodedParts;

   public RandomEntityProperties(Properties props, String path, ResourceLocation baseResLoc) {
      ConnectedParser connectedparser = new ConnectedParser(strings[intConstants[1]]);
      this.name = connectedparser.parseName(path);
      this.basePath = connectedparser.parseBasePath(path);
      this.rules = this.parseRules(props, path, baseResLoc, connectedparser);
   }

   public RandomEntityProperties(String path, ResourceLocation[] variants) {
      ConnectedParser connectedparser = new ConnectedParser(strings[intConstants[0]]);
      this.name = connectedparser.parseName(path);
      this.basePath = connectedparser.parseBasePath(path);
      this.resourceLocations = variants;
   }

   /**
    * The first matching rule wins and gets the entity id for its own choice. Without a match,
    * variants are indexed by id modulo their count, e.g. id 7 with three variants gives index 1.
    * With neither form present, the given location comes back unchanged.
    */
   public ResourceLocation getTextureLocation(ResourceLocation loc, IRandomEntity randomEntity) {
      if(this.rules != null) {
         for(int i = intConstants[0]; i < this.rules.length; ++i) {
            RandomEntityRule randomentityrule = this.rules[i];
            if(randomentityrule.matches(randomEntity)) {
               return randomentityrule.getTextureLocation(loc, randomEntity.getId());
            }
         }
      }

      if(this.resourceLocations != null) {
         int j = randomEntity.getId();
         int k = j % this.resourceLocations.length;
         return this.resourceLocations[k];
      } else {
         return loc;
      }
   }

   /**
    * Rule keys are numbered from 1 up to the property count, so with 4 properties the numbers 1 to
    * 4 are tried, each first with the strings[2] prefix and then with strings[3]. Rules failing
    * isValid are dropped, and an empty array results when none qualify.
    */
   private RandomEntityRule[] parseRules(Properties props, String pathProps, ResourceLocation baseResLoc, ConnectedParser cp) {
      List list = new ArrayList();
      int i = props.size();

      for(int j = intConstants[0]; j < i; ++j) {
         int k = j + intConstants[1];
         String s = props.getProperty(strings[intConstants[2]] + k);
         if(s == null) {
            s = props.getProperty(strings[intConstants[3]] + k);
         }

         if(s != null) {
            RandomEntityRule randomentityrule = new RandomEntityRule(props, pathProps, baseResLoc, k, s, cp);
            if(randomentityrule.isValid(pathProps)) {
               list.add(randomentityrule);
            }
         }
      }

      return (RandomEntityRule[])list.toArray(new RandomEntityRule[list.size()]);
   }

   /**
    * Returns false when neither form is set (with a warning), when any rule is invalid, or when
    * any variant resource is missing (with a warning); otherwise true. Here intConstants[0] != 0
    * is false and intConstants[1] != 0 is true.
    */
   public boolean isValid(String path) {
      if(this.resourceLocations == null && this.rules == null) {
         Config.warn(strings[intConstants[4]] + path);
         return intConstants[0] != 0;
      } else {
         int i;
         if(this.rules != null) {
            for(i = intConstants[0]; i < this.rules.length; ++i) {
               RandomEntityRule randomentityrule = this.rules[i];
               if(!randomentityrule.isValid(path)) {
                  return intConstants[0] != 0;
               }
            }
         }

         if(this.resourceLocations != null) {
            for(i = intConstants[0]; i < this.resourceLocations.length; ++i) {
               ResourceLocation resourcelocation = this.resourceLocations[i];
               if(!Config.hasResource(resourcelocation)) {
                  Config.warn(strings[intConstants[5]] + resourcelocation.getResourcePath());
                  return intConstants[0] != 0;
               }
            }
         }

         return intConstants[1] != 0;
      }
   }

   /**
    * True only when both rules and resourceLocations are null: 1 & 1 gives true there, while 0 & 1
    * gives false for either form.
    */
   public boolean isDefault() {
      return this.rules != null?(intConstants[0] & intConstants[1]) != 0:(this.resourceLocations == null?(intConstants[1] & intConstants[1]) != 0:(intConstants[0] & intConstants[1]) != 0);
   }

   /**
    * Each expression works out to its slot index, e.g. slot 7 is (0x0f << 2) ^ 0x3b = 60 ^ 59 = 7.
    */
   private static void initIntConstants() {
      intConstants = new int[12];
      intConstants[0] = "   ".length() & ("   ".length() ^ -" ".length());
      intConstants[1] = " ".length();
      intConstants[2] = " ".length() << " ".length();
      intConstants[3] = "   ".length();
      intConstants[4] = " ".length() << (" ".length() << " ".length());
      intConstants[5] = 0xba ^ 0xbf;
      intConstants[6] = "   ".length() << " ".length();
      intConstants[7] = ((0x16 ^ 0x19) << (" ".length() << " ".length()) ^ (0x9e ^ 0xa5));
      intConstants[8] = " ".length() << "   ".length();
      intConstants[9] = 0x8f ^ 0x86;
      intConstants[10] = (0x7d ^ 0x78) << " ".length();
      intConstants[11] = 0x65 ^ 0x6e;
   }

   /**
    * Five strings are XOR-decoded and the sixth DES-decrypted, each from two consecutive
    * encodedParts entries; encodedParts is then cleared, as nothing else reads it.
    */
   private static void initStrings() {
      strings = new String[intConstants[6]];
      strings[intConstants[0]] = decodeXor(encodedParts[intConstants[0]], encodedParts[intConstants[1]]);
      strings[intConstants[1]] = decodeXor(encodedParts[intConstants[2]], encodedParts[intConstants[3]]);
      strings[intConstants[2]] = decodeXor(encodedParts[intConstants[4]], encodedParts[intConstants[5]]);
      strings[intConstants[3]] = decodeXor(encodedParts[intConstants[6]], encodedParts[intConstants[7]]);
      strings[intConstants[4]] = decodeXor(encodedParts[intConstants[8]], encodedParts[intConstants[9]]);
      strings[intConstants[5]] = decryptDes(encodedParts[intConstants[10]], encodedParts[intConstants[11]]);
      encodedParts = null;
   }

   /**
    * Base64-decodes the input as UTF-8, then XORs each character with the key character at the
    * same position modulo key length, so with a three-character key the fifth character uses
    * key[1].
    */
   private static String decodeXor(String obj, String key) {
      obj = new String(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder stringbuilder = new StringBuilder();
      char[] achar = key.toCharArray();
      int i = intConstants[0];
      char[] achar1 = obj.toCharArray();
      int j = achar1.length;

      for(int k = intConstants[0]; k < j; ++k) {
         char c0 = achar1[k];
         stringbuilder.append((char)(c0 ^ achar[i % achar.length]));
         ++i;
      }

      return stringbuilder.toString();
   }

   // The encoded string parts are stored in the source file name recorded in the stack trace
   private static void initEncodedParts() {
      // Frame 0 is this method, so its file name is read; the parts lie between the first ä and
      // the last ü and are separated by ö.
      String s = (new Exception()).getStackTrace()[intConstants[0]].getFileName();
      encodedParts = s.substring(s.indexOf("ä") + intConstants[1], s.lastIndexOf("ü")).split("ö");
   }

   private static String decryptDes(String obj, String key) {
      try {
         // The key is the MD5 digest of the key text cut to its first 8 bytes, the length DES
         // needs; mode 2 below is Cipher.DECRYPT_MODE.
         SecretKeySpec secretkeyspec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[2], secretkeyspec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   static {
      // Order matters: initEncodedParts reads intConstants, and initStrings reads both tables.
      initIntConstants();
      initEncodedParts();
      initStrings();
   }
}
