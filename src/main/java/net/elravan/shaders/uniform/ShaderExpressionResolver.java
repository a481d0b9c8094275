/*
 * Builds the name-to-expression table that shader expressions are resolved against. The
 * constructor first adds the built-in float and boolean parameters and a constant for each biome
 * in BiomeGenBase.BIOME_ID_MAP, then registers the caller's entries. A caller entry whose name is
 * already taken is rejected with a warning and the built-in stays. The lookup methods read the
 * same map. The static initializer decodes the biome prefix, name separators and warning text from
 * entries in the source file name, each pair by DES, Blowfish or Base64 with XOR.
 */
package net.elravan.shaders.uniform;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.world.biome.BiomeGenBase;
import net.elravan.expr.ConstantFloat;
import net.elravan.expr.IExpression;
import net.elravan.expr.IExpressionResolver;
import net.elravan.shaders.SMCLog;

public class ShaderExpressionResolver implements IExpressionResolver {
   /**
    * Keyed by the exact expression name. Float and boolean parameters are added with put, which
    * overwrites; biomes and caller entries go through registerExpression, which refuses
    * duplicates.
    */
   private Map<String,IExpression> mapExpressions = new HashMap<>();
   private static String[] encodedStrings;
   private static String[] decodedStrings;
   private static int[] intConstants;

   static {
      initIntConstants();
      loadEncodedStrings();
      decodeStrings();
   }

   public ShaderExpressionResolver(Map<String,IExpression> map) {
      // Built-ins go in first. If the caller's entries went first, the float and boolean puts
      // would silently overwrite any clashing ones.
      this.registerExpressions();

      for(String s : map.keySet()) {
         IExpression iexpression = map.get(s);
         this.registerExpression(s, iexpression);
      }

   }

   private void registerExpressions() {
      ShaderParameterFloat[] ashaderparameterfloat = ShaderParameterFloat.values();

      for(int i = intConstants[0]; i < ashaderparameterfloat.length; ++i) {
         ShaderParameterFloat shaderparameterfloat = ashaderparameterfloat[i];
         this.addParameterFloat(this.mapExpressions, shaderparameterfloat);
      }

      ShaderParameterBool[] ashaderparameterbool = ShaderParameterBool.values();

      for(int k = intConstants[0]; k < ashaderparameterbool.length; ++k) {
         ShaderParameterBool shaderparameterbool = ashaderparameterbool[k];
         this.mapExpressions.put(shaderparameterbool.getName(), shaderparameterbool);
      }

      // Each biome becomes a constant whose value is its numeric biome ID. When two biomes map to
      // the same upper-cased name, only the first is kept and a warning is logged.
      for(BiomeGenBase biomegenbase : BiomeGenBase.BIOME_ID_MAP.values()) {
         String s = biomegenbase.biomeName.trim();
         // Biome names are upper-cased with spaces replaced by underscores.
         s = decodedStrings[intConstants[0]] + s.toUpperCase().replace((char)intConstants[1], (char)intConstants[2]);
         int j = biomegenbase.biomeID;
         IExpression iexpression = new ConstantFloat(j);
         this.registerExpression(s, iexpression);
      }

   }

   /**
    * Expands one float parameter into one entry per index combination. With no first-level index
    * names it adds a single entry with no index. With one level each key is name, separator, index
    * name. With two levels it adds every pair, so 2 first-level and 3 second-level names give 6
    * entries carrying indices (i, j).
    */
   private void addParameterFloat(Map<String,IExpression> map, ShaderParameterFloat spf) {
      String[] astring = spf.getIndexNames1();
      if (astring == null) {
         map.put(spf.getName(), new ShaderParameterIndexed(spf));
      } else {
         for(int i = intConstants[0]; i < astring.length; ++i) {
            String s = astring[i];
            String[] astring1 = spf.getIndexNames2();
            if (astring1 == null) {
               map.put(spf.getName() + decodedStrings[intConstants[3]] + s, new ShaderParameterIndexed(spf, i));
            } else {
               for(int j = intConstants[0]; j < astring1.length; ++j) {
                  String s1 = astring1[j];
                  map.put(spf.getName() + decodedStrings[intConstants[4]] + s + decodedStrings[intConstants[5]] + s1, new ShaderParameterIndexed(spf, i, j));
               }
            }
         }

      }
   }

   public boolean registerExpression(String name, IExpression expr) {
      // The first registration of a name wins; later ones are logged and not stored.
      if (this.mapExpressions.containsKey(name)) {
         SMCLog.warning(decodedStrings[intConstants[6]] + name);
         return intConstants[0] != 0;
      } else {
         this.mapExpressions.put(name, expr);
         return intConstants[3] != 0;
      }
   }

   public boolean hasExpression(String name) {
      return this.mapExpressions.containsKey(name);
   }

   @Override
   public IExpression getExpression(String name) {
      // Returns null for a name that is not in the map.
      return this.mapExpressions.get(name);
   }

   private static void initIntConstants() {
      ShaderExpressionResolver.intConstants = new int[12];
      intConstants[0] = (0xb5 ^ 0x9a) & ~(0x21 ^ 0xe);
      intConstants[1] = " ".length() << (0xb6 ^ 0xbf ^ "   ".length() << (" ".length() << " ".length()));
      intConstants[2] = 0x49 ^ 0x16;
      intConstants[3] = " ".length();
      intConstants[4] = " ".length() << " ".length();
      intConstants[5] = "   ".length();
      intConstants[6] = " ".length() << (" ".length() << " ".length());
      intConstants[7] = 0x68 ^ 0x6d;
      intConstants[8] = "   ".length() << " ".length();
      intConstants[9] = (0x76 ^ 0x69) << (" ".length() << " ".length()) ^ (0xd7 ^ 0xac);
      intConstants[10] = " ".length() << "   ".length();
      intConstants[11] = 0x51 ^ 0x58;
   }

   // Each message is decoded from a pair of encoded entries: data followed by its key.
   private static void decodeStrings() {
      // Five strings come from five data/key pairs, and each pair is decoded by the method named
      // here. An entry's cipher therefore cannot change without re-encoding its data.
      ShaderExpressionResolver.decodedStrings = new String[intConstants[7]];
      decodedStrings[intConstants[0]] = decryptDes(encodedStrings[intConstants[0]], encodedStrings[intConstants[3]]);
      decodedStrings[intConstants[3]] = decryptBlowfish(encodedStrings[intConstants[4]], encodedStrings[intConstants[5]]);
      decodedStrings[intConstants[4]] = decodeBase64Xor(encodedStrings[intConstants[6]], encodedStrings[intConstants[7]]);
      decodedStrings[intConstants[5]] = decryptDes(encodedStrings[intConstants[8]], encodedStrings[intConstants[9]]);
      decodedStrings[intConstants[6]] = decryptBlowfish(encodedStrings[intConstants[10]], encodedStrings[intConstants[11]]);
      ShaderExpressionResolver.encodedStrings = null;
   }

   // The encoded entries are stored in this class's source file name between the marker characters.
   private static void loadEncodedStrings() {
      // The frame chosen by intConstants[0] supplies the file name; a class with no source file
      // name makes getFileName return null and initialization fail.
      StackTraceElement[] astacktraceelement = new Exception().getStackTrace();
      String s = astacktraceelement[intConstants[0]].getFileName();
      s = s.substring(s.indexOf("\u00e4") + intConstants[3], s.lastIndexOf("\u00fc"));
      ShaderExpressionResolver.encodedStrings = s.split("\u00f6");
   }

   private static String decryptBlowfish(String obj, String key) {
      try {
         // Unlike decryptDes, this uses the full 16-byte MD5 digest of the key string as the
         // Blowfish key. A failure prints the stack trace and leaves that table entry null.
         SecretKeySpec secretkeyspec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(intConstants[4], secretkeyspec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   /**
    * Base64-decodes to UTF-8 text, then XORs each char with the key's chars in a repeating cycle.
    * An empty key with non-empty data throws ArithmeticException.
    */
   private static String decodeBase64Xor(String obj, String key) {
      obj = new String(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder stringbuilder = new StringBuilder();
      char[] achar = key.toCharArray();
      int i = intConstants[0];

      for(char c0 : obj.toCharArray()) {
         stringbuilder.append((char)(c0 ^ achar[i % achar.length]));
         ++i;
      }

      return stringbuilder.toString();
   }

   private static String decryptDes(String obj, String key) {
      try {
         // The MD5 digest is cut to intConstants[10] bytes before it is used as the DES key. Any
         // failure returns null.
         SecretKeySpec secretkeyspec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[10]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[4], secretkeyspec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }
}
