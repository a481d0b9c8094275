/*
 * Copies the local player's profile name to the system clipboard and confirms it with a success
 * notification. The notification formats the name into a template text. Aliases, title, template
 * and usage all come from the strings table, which the static block builds once from ciphertext
 * and key pairs in the class's recorded source-file name. initInts runs first because every later
 * step indexes ints.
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
import sigma.evicted.notification.Notification;
import sigma.evicted.notification.NotificationType;
import sigma.evicted.utils.ClipboardUtils;
import sigma.evicted.utils.Wrapper;

public final class NameCommand implements Command {
static {
initInts();
initFileParts();
initStrings();
}
private static String[] fileParts;
private static int[] ints;
private static String[] strings;
@Override
public void execute(String[] arguments) throws CommandExecutionException {
// The name is read on every call rather than cached, so it reflects the player at the moment of
// the command. The arguments are ignored.
String name = Wrapper.getPlayer().getGameProfile().getName();
ClipboardUtils.setClipboardContents(name);
// ints[0] is 3, so strings[3] is the title and strings[4] the format template, which receives the
// name as its only argument.
Evicted.getInstance().getNotificationManager().add(new Notification(strings[ints[0]], String.format(strings[ints[4]], name), NotificationType.SUCCESS));
}

@Override
public String getUsage() {
return strings[ints[5]];
}

private static void initInts() {
// Every entry evaluates to its own index except ints[0], which is 3, and ints[1], which is 0. Both
// masks come to 67, and the second is complemented before the AND.
ints = new int[12];
ints[0] = "   ".length();
ints[1] = (0x5d ^ 0x20 ^ (0xa9 ^ 0xb6) << " ".length()) & ((0x49 ^ 0x58) << " ".length() << " ".length() ^ (0x61 ^ 0x66) ^ -" ".length());
ints[2] = " ".length();
ints[3] = (" ".length() << " ".length());
ints[4] = (" ".length() << " ".length() << " ".length());
ints[5] = ((((0xa1 ^ 0xa4)) << " ".length()) ^ (((0x17 ^ 0x18))));
ints[6] = ("   ".length() << " ".length());
ints[7] = (((0x32 ^ 0x35)));
ints[8] = (" ".length() << "   ".length());
ints[9] = (((3 + 34 - 31 + 171 ^ (0x21 ^ 0x36) << "   ".length())));
ints[10] = ((78 + 117 - 125 + 65 ^ (0xd ^ 0x4c) << " ".length()) << " ".length());
ints[11] = ((0xca ^ 0xc1));
}

private static String decryptDes(String text, String key) {
try {
Charset charset = StandardCharsets.UTF_8;
// The MD5 digest is cut to its first ints[8], which is 8, bytes to fit a DES key. ints[3] is 2,
// which is Cipher.DECRYPT_MODE. Any failure prints the trace and returns null.
byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(charset)), ints[8]);
SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
Cipher cipher = Cipher.getInstance("DES");
cipher.init(ints[3], keySpec);
byte[] decodedBytes = cipher.doFinal(Base64.getDecoder().decode(text.getBytes(charset)));
return new String(decodedBytes, charset);
} catch (Exception e) {
e.printStackTrace();
return null;
}
}

@Override
public String[] getAliases() {
return new String[]{strings[ints[1]], strings[ints[2]], strings[ints[3]]};
}

// the encrypted strings and their keys are stored in the source file name between the marker characters
private static void initFileParts() {
StackTraceElement[] stackTrace = (new Exception()).getStackTrace();
// Frame 0 is this method, so the name belongs to this class. A missing "ä" makes the start 0, and
// a missing "ü" makes substring throw.
String fileName = stackTrace[ints[1]].getFileName();
String startMarker = "ä";
String encodedText = fileName.substring(fileName.indexOf(startMarker) + ints[2], fileName.lastIndexOf("ü"));
fileParts = encodedText.split("ö");
}

private static String decryptBlowfish(String text, String key) {
try {
Charset charset = StandardCharsets.UTF_8;
byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(charset));
SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "Blowfish");
Cipher cipher = Cipher.getInstance("Blowfish");
// Uses the full 16-byte MD5 digest as the key. Mode 2 decrypts.
cipher.init(ints[3], keySpec);
byte[] decodedBytes = cipher.doFinal(Base64.getDecoder().decode(text.getBytes(charset)));
return new String(decodedBytes, charset);
} catch (Exception e) {
e.printStackTrace();
return null;
}
}

private static void initStrings() {
// Six entries, with strings[k] taken from fileParts[2k] and keyed by fileParts[2k+1], so twelve
// parts are needed. Entries 0 and 1 use XOR, entries 2 and 4 use DES, and entries 3 and 5 use
// Blowfish.
strings = new String[ints[6]];
strings[ints[1]] = decodeXor(fileParts[ints[1]], fileParts[ints[2]]);
strings[ints[2]] = decodeXor(fileParts[ints[3]], fileParts[ints[0]]);
strings[ints[3]] = decryptDes(fileParts[ints[4]], fileParts[ints[5]]);
strings[ints[0]] = decryptBlowfish(fileParts[ints[6]], fileParts[ints[7]]);
strings[ints[4]] = decryptDes(fileParts[ints[8]], fileParts[ints[9]]);
strings[ints[5]] = decryptBlowfish(fileParts[ints[10]], fileParts[ints[11]]);
fileParts = null;
}

/**
 * After Base64 and UTF-8 decoding, each char is XORed with key char j modulo the key length. For a
 * 3-char key, char 4 uses key char 1. An empty key throws ArithmeticException on any non-empty
 * text.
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
}
