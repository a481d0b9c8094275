/*
 * Lists the available chat commands. execute prints a header line, then one line per registered
 * command giving its aliases and usage, and leaves out any command that shares an alias with a
 * module label. All of its text comes from the strings table, which the static block builds once.
 * initInts must run first because every later step indexes ints, and initFileParts must run before
 * initStrings, which consumes the parts.
 */
package sigma.evicted.command.impl;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import sigma.evicted.Evicted;
import sigma.evicted.command.Command;
import sigma.evicted.command.CommandExecutionException;
import sigma.evicted.utils.Wrapper;

public final class HelpCommand implements Command {
static {
initInts();
initFileParts();
initStrings();
}
/**
 * These fields have no initializers, so the values the static block assigns survive. An
 * initializer here would run after the block, in textual order, and overwrite them.
 */
private static String[] strings;
private static int[] ints;
private static String[] fileParts;
@Override
public void execute(String[] arguments) throws CommandExecutionException {
Wrapper.addChatMessage(strings[ints[0]]);
for (Command element : Evicted.getInstance().getCommandHandler().getElements()) {
  // commands whose alias matches a module label are skipped
  if (!Evicted.getInstance().getModuleManager().getModules().stream().noneMatch(it -> Arrays.stream(element.getAliases()).anyMatch(alias -> alias.equalsIgnoreCase(it.getLabel())))) {
    continue;
  }
   else {
    Wrapper.addChatMessage(Arrays.toString(element.getAliases()) + strings[ints[3]] + element.getUsage());
  }
}
}

@Override
public String[] getAliases() {
return new String[]{strings[ints[1]], strings[ints[2]]};
}

@Override
public String getUsage() {
return strings[ints[4]];
}

/**
 * Hashes the key with MD5 into a 16-byte Blowfish key, Base64-decodes the text and decrypts it.
 * ints[0] is 2, which is Cipher.DECRYPT_MODE. Any failure prints the trace and returns null, and
 * that null later appears as "null" in the chat text.
 */
private static String decryptBlowfish(String text, String key) {
try {
Charset charset = StandardCharsets.UTF_8;
byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(charset));
SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "Blowfish");
Cipher cipher = Cipher.getInstance("Blowfish");
cipher.init(ints[0], keySpec);
byte[] decodedBytes = cipher.doFinal(Base64.getDecoder().decode(text.getBytes(charset)));
return new String(decodedBytes, charset);
} catch (Exception e) {
e.printStackTrace();
return null;
}
}

/**
 * Base64-decodes the text and reads the bytes as UTF-8. It then XORs each char with the key char
 * at the same position modulo the key length; ints[1] is 0, so both counters start at 0. For
 * example, with a 2-char key the char at index 3 uses key char 1. An empty key makes the modulo
 * throw ArithmeticException if there is any text.
 */
private static String decodeXor(String text, String key) {
Charset charset = StandardCharsets.UTF_8;
byte[] decodedBytes = Base64.getDecoder().decode(text.getBytes(charset));
text = new String(decodedBytes, charset);
StringBuilder sb = new StringBuilder();
char[] keyChars = key.toCharArray();
int i = ints[1];
char[] textChars = text.toCharArray();
int strLength = textChars.length;
for (int j = ints[1]; j < strLength; ++j){
char character = textChars[j];
sb.append((char)(character ^ keyChars[i % keyChars.length]));
i++;
}
return sb.toString();
}

/**
 * Each strings[k] is built from fileParts[2k] as text and fileParts[2k+1] as key, so at least ten
 * parts are needed. With fewer parts the class fails to initialize. Clearing fileParts afterwards
 * drops the raw parts.
 */
private static void initStrings() {
strings = new String[ints[5]];
strings[ints[1]] = decryptBlowfish(fileParts[ints[1]], fileParts[ints[2]]);
strings[ints[2]] = decryptBlowfish(fileParts[ints[0]], fileParts[ints[3]]);
strings[ints[0]] = decodeXor(fileParts[ints[4]], fileParts[ints[5]]);
strings[ints[3]] = decryptBlowfish(fileParts[ints[6]], fileParts[ints[7]]);
strings[ints[4]] = decryptBlowfish(fileParts[ints[8]], fileParts[ints[9]]);
fileParts = null;
}

/**
 * Every entry evaluates to its own index except two. ints[0] is 2, and ints[1] is 0 because the
 * two masks come to 19 and the complement of 19, so the AND clears every bit.
 */
private static void initInts() {
ints = new int[10];
ints[0] = (" ".length() << " ".length());
ints[1] = ((125 + 134 - 101 + 31 ^ (0xc9 ^ 0x9e) << " ".length()) & (0x3a ^ 0x25 ^ "   ".length() << " ".length() << " ".length() ^ -" ".length()));
ints[2] = " ".length();
ints[3] = "   ".length();
ints[4] = (" ".length() << " ".length() << " ".length());
ints[5] = 0x47 ^ 0x50 ^ (0x50 ^ 0x59) << " ".length();
ints[6] = ("   ".length() << " ".length());
ints[7] = (0x35 ^ 0x32);
ints[8] = (" ".length() << "   ".length());
ints[9] = (("   ".length() ^ (0x3f ^ 0x3a)) << " ".length() ^ (0x3f ^ 0x3a));
}

// the encrypted strings and their keys are stored in the source file name between the marker characters
private static void initFileParts() {
StackTraceElement[] stackTrace = (new Exception()).getStackTrace();
// ints[1] is 0, so frame 0 is initFileParts itself and the name is this class's recorded source
// file. A null name throws. A missing "ä" makes the start index 0, and a missing "ü" makes the end
// -1, so substring throws.
String fileName = stackTrace[ints[1]].getFileName();
String startMarker = "ä";
String encodedText = fileName.substring(fileName.indexOf(startMarker) + ints[2], fileName.lastIndexOf("ü"));
fileParts = encodedText.split("ö");
}
}
