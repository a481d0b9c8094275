/*
 * Binds a uniform type and an expression to a shader uniform that the type creates, and pushes the
 * expression's value into that uniform on each update. The static initializer builds an integer
 * index table, splits encoded entries out of the class's source file name, and decodes them into
 * the log and format strings that update and toString use. The three static steps must run in that
 * order, because loading and decoding both index through the integer table and decoding reads what
 * loading produced.
 */
package net.elravan.shaders.uniform;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.elravan.expr.IExpression;
import net.elravan.shaders.SMCLog;

public class CustomUniform {
   private String name;
   private UniformType type;
   private IExpression expression;
   /**
    * The type creates this object in the constructor, so the type picks the concrete uniform
    * class; reset, program binding and disabling all pass straight to it.
    */
   private ShaderUniformBase shaderUniform;
   private static String[] encodedStrings;
   /**
    * An entry whose decryption failed stays null and prints as "null" wherever it is concatenated.
    */
   private static String[] decodedStrings;
   private static int[] intConstants;

   static {
      initIntConstants();
      loadEncodedStrings();
      decodeStrings();
   }

   public CustomUniform(String name, UniformType type, IExpression expression) {
      this.name = name;
      this.type = type;
      this.expression = expression;
      this.shaderUniform = type.makeShaderUniform(name);
   }

   public UniformType getType() {
      return type;
   }

   public void reset() {
      shaderUniform.reset();
   }

   public ShaderUniformBase getShaderUniform() {
      return shaderUniform;
   }

   public void update() {
      // Uniforms that are not defined are skipped, so their expression is not evaluated.
      if (shaderUniform.isDefined()) {
         try {
            type.updateUniform(expression, shaderUniform);
         } catch (RuntimeException runtimeexception) {
            // A runtime failure during evaluation is logged with the uniform name and the
            // exception's class and message. The uniform is then disabled, and the exception does
            // not escape the update.
            SMCLog.severe(decodedStrings[intConstants[0]] + shaderUniform.getName());
            SMCLog.severe(runtimeexception.getClass().getName() + decodedStrings[intConstants[1]] + runtimeexception.getMessage());
            shaderUniform.disable();
            SMCLog.severe(decodedStrings[intConstants[2]] + shaderUniform.getName());
         }

      }
   }

   public String getName() {
      return name;
   }

   @Override
   public String toString() {
      return type.name().toLowerCase() + decodedStrings[intConstants[3]] + name;
   }

   public void setProgram(int program) {
      shaderUniform.setProgram(program);
   }

   public IExpression getExpression() {
      return expression;
   }

   /**
    * These values set array sizes, array indices, the stack frame picked, the cipher mode and the
    * key length below, so changing any entry shifts which string each caller gets.
    */
   private static void initIntConstants() {
      CustomUniform.intConstants = new int[9];
      intConstants[0] = ((0x40 ^ 0x75) << " ".length() ^ (0x62 ^ 0x31)) & (0x44 ^ 1 ^ (0x16 ^ 9) << (" ".length() << " ".length()) ^ -" ".length());
      intConstants[1] = " ".length();
      intConstants[2] = " ".length() << " ".length();
      intConstants[3] = "   ".length();
      intConstants[4] = " ".length() << (" ".length() << " ".length());
      intConstants[5] = (0x69 ^ 0x74) << (" ".length() << " ".length()) ^ (0xef ^ 0x9e);
      intConstants[6] = "   ".length() << " ".length();
      intConstants[7] = 118 + 98 - 91 + 44 ^ (0xca ^ 0x9d) << " ".length();
      intConstants[8] = " ".length() << "   ".length();
   }

   // Each message is decoded from a pair of encoded entries: data followed by its key.
   private static void decodeStrings() {
      CustomUniform.decodedStrings = new String[intConstants[4]];
      decodedStrings[intConstants[0]] = decodeBase64Xor(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
      decodedStrings[intConstants[1]] = decodeBase64Xor(encodedStrings[intConstants[2]], encodedStrings[intConstants[3]]);
      decodedStrings[intConstants[2]] = decodeBase64Xor(encodedStrings[intConstants[4]], encodedStrings[intConstants[5]]);
      decodedStrings[intConstants[3]] = decryptDes(encodedStrings[intConstants[6]], encodedStrings[intConstants[7]]);
      CustomUniform.encodedStrings = null;
   }

   // The encoded entries are stored in this class's source file name between the marker characters.
   private static void loadEncodedStrings() {
      // The frame chosen by intConstants[0] supplies the file name. If the class carries no source
      // file name, getFileName returns null and class initialization fails.
      StackTraceElement[] astacktraceelement = new Exception().getStackTrace();
      String s = astacktraceelement[intConstants[0]].getFileName();
      s = s.substring(s.indexOf("\u00e4") + intConstants[1], s.lastIndexOf("\u00fc"));
      CustomUniform.encodedStrings = s.split("\u00f6");
   }

   /**
    * Base64-decodes the data into UTF-8 text, then XORs each char with the key's chars in a
    * repeating cycle. A three-char key wraps after every three chars. An empty key with non-empty
    * data throws ArithmeticException from the modulo.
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
         // The key is the MD5 digest of the key string cut to intConstants[8] bytes, and the mode
         // comes from intConstants[2]. Any failure prints the stack trace and returns null.
         SecretKeySpec secretkeyspec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[2], secretkeyspec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }
}
