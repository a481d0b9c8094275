/*
 * Sets one property of a module from chat. execute expects a module name, a property label and a
 * value, and parses the value according to the property's type: boolean, double, or an enum
 * constant matched by name. getAliases offers the label of every module that has at least one
 * property, after a pattern replacement. The messages, the usage text and that pattern all come
 * from the strings table that the static block decrypts once from the class's source-file name.
 * ints is built first because every later step indexes it.
 */
package sigma.evicted.command.impl;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.util.EnumChatFormatting;

import sigma.evicted.Evicted;
import sigma.evicted.command.Command;
import sigma.evicted.command.CommandExecutionException;
import sigma.evicted.module.Module;
import sigma.evicted.property.Property;
import sigma.evicted.property.impl.EnumProperty;
import sigma.evicted.utils.Wrapper;

public class ModuleCommand implements Command {
static {
initInts();
initFileParts();
initStrings();
}
/**
 * No initializer here: one would run after the static block and reset what it assigned.
 */
private static String[] fileParts;
private static int[] ints;
private static String[] strings;
@Override
public void execute(String[] arguments) throws CommandExecutionException {
// ints[0] is 3 in this class, so any other argument count throws with the usage text as the
// message.
if (arguments.length != ints[0]) throw new CommandExecutionException(getUsage());
// ints[1], ints[2] and ints[3] are 0, 1 and 2. So arguments[0] names the module, arguments[1] the
// property label and arguments[2] the new value.
final Module module = Evicted.getInstance().getModuleManager().getModule(arguments[ints[1]]);
final Property property = Property.getPropertyLabel(module, arguments[ints[2]]);
if (property == null) {
Wrapper.addChatMessage(EnumChatFormatting.RED + arguments[ints[2]] + strings[ints[1]]);
} else {
try {
if (property.getType() == Boolean.class) {
// Boolean.parseBoolean never throws. Any text other than "true", in any letter case, sets false,
// so a typo quietly turns the property off.
property.setValue(Boolean.parseBoolean(arguments[ints[3]]));
Wrapper.addChatMessage(strings[ints[2]] + property.getLabel() + strings[ints[3]] + property.getValue());
} else if (property.getType() == Double.class) {
// A non-numeric value makes parseDouble throw NumberFormatException, which the catch below
// reports; the property then keeps its old value.
property.setValue(Double.parseDouble(arguments[ints[3]]));
Wrapper.addChatMessage(strings[ints[0]] + property.getLabel() + strings[ints[4]] + property.getValue());
} else {
// Any type other than Boolean or Double is cast to EnumProperty, and a failed cast lands in the
// catch. If no constant name matches, nothing is set and no message is shown.
final EnumProperty enumProperty = (EnumProperty)property;
Arrays.stream(enumProperty.getValues()).filter(it -> it.name().equalsIgnoreCase(arguments[ints[3]])).forEach(it -> {
enumProperty.setValue(it);
Wrapper.addChatMessage(strings[ints[7]] + enumProperty.getLabel() + strings[ints[8]] + enumProperty.getValue());
});
}
} catch (Exception ex) {
Wrapper.addChatMessage(EnumChatFormatting.RED + arguments[ints[3]] + strings[ints[5]]);
}
}
}

@Override
public String[] getAliases() {
final List<String> moduleAliases = new ArrayList<>();
// every module that has properties is reachable through its label
Evicted.getInstance().getModuleManager().getModules().stream().filter(Objects::nonNull).filter(module -> !module.getElements().isEmpty()).forEach(module -> moduleAliases.add(module.getLabel().replaceAll(strings[ints[9]], strings[ints[10]])));
return moduleAliases.toArray(new String[moduleAliases.size()]);
}

@Override
public String getUsage() {
return strings[ints[6]];
}

/**
 * DES takes an 8-byte key, so the 16-byte MD5 digest is cut to its first ints[8], which is 8,
 * bytes. ints[3] is 2, which is Cipher.DECRYPT_MODE. Any failure prints the trace and returns
 * null.
 */
private static String decryptDes(String text, String key) {
try {
Charset charset = StandardCharsets.UTF_8;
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

// the encrypted strings and their keys are stored in the source file name between the marker characters
private static void initFileParts() {
StackTraceElement[] stackTrace = (new Exception()).getStackTrace();
// ints[1] is 0, so frame 0 is this method and the name is this class's recorded source file. A
// missing "ü" gives an end of -1 and substring throws, which fails class initialization.
String fileName = stackTrace[ints[1]].getFileName();
String startMarker = "ä";
String encodedText = fileName.substring(fileName.indexOf(startMarker) + ints[2], fileName.lastIndexOf("ü"));
fileParts = encodedText.split("ö");
}

private static void initStrings() {
// strings[k] is decrypted from fileParts[2k] with fileParts[2k+1] as its key, so 22 parts are
// required. Entries 4, 6 and 9 use DES and the rest use Blowfish. Any null result shows up later
// as "null" in messages.
strings = new String[ints[11]];
strings[ints[1]] = decryptBlowfish(fileParts[ints[1]], fileParts[ints[2]]);
strings[ints[2]] = decryptBlowfish(fileParts[ints[3]], fileParts[ints[0]]);
strings[ints[3]] = decryptBlowfish(fileParts[ints[4]], fileParts[ints[5]]);
strings[ints[0]] = decryptBlowfish(fileParts[ints[6]], fileParts[ints[7]]);
strings[ints[4]] = decryptDes(fileParts[ints[8]], fileParts[ints[9]]);
strings[ints[5]] = decryptBlowfish(fileParts[ints[10]], fileParts[ints[11]]);
strings[ints[6]] = decryptDes(fileParts[ints[12]], fileParts[ints[13]]);
strings[ints[7]] = decryptBlowfish(fileParts[ints[14]], fileParts[ints[15]]);
strings[ints[8]] = decryptBlowfish(fileParts[ints[16]], fileParts[ints[17]]);
strings[ints[9]] = decryptDes(fileParts[ints[18]], fileParts[ints[19]]);
strings[ints[10]] = decryptBlowfish(fileParts[ints[20]], fileParts[ints[21]]);
fileParts = null;
}

/**
 * Works like decryptDes but uses the full 16-byte MD5 digest as the Blowfish key.
 */
private static String decryptBlowfish(String text, String key) {
try {
Charset charset = StandardCharsets.UTF_8;
byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(charset));
SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "Blowfish");
Cipher cipher = Cipher.getInstance("Blowfish");
cipher.init(ints[3], keySpec);
byte[] decodedBytes = cipher.doFinal(Base64.getDecoder().decode(text.getBytes(charset)));
return new String(decodedBytes, charset);
} catch (Exception e) {
e.printStackTrace();
return null;
}
}

private static void initInts() {
// Each entry evaluates to its own index except the first four: ints[0..3] are 3, 0, 1 and 2.
// ints[1] is 0 because 6 is ANDed with its own complement.
ints = new int[22];
ints[0] = "   ".length();
ints[1] = ("   ".length() << " ".length() & ("   ".length() << " ".length() ^ -" ".length()));
ints[2] = " ".length();
ints[3] = (" ".length() << " ".length());
ints[4] = (" ".length() << " ".length() << " ".length());
ints[5] = (0x56 ^ 0x43) << "   ".length() ^ 16 + 30 - -5 + 122;
ints[6] = ("   ".length() << " ".length());
ints[7] = (((0x1e ^ 0x15) ^ "   ".length() << " ".length() << " ".length()));
ints[8] = (" ".length() << "   ".length());
ints[9] = (((0x4f ^ 0x46)));
ints[10] = ((127 + 20 - 120 + 152 ^ (0x14 ^ 0x4f) << " ".length()) << " ".length());
ints[11] = (((0x72 ^ 0x53) ^ (0x1b ^ 0xe) << " ".length()));
ints[12] = ("   ".length() << " ".length() << " ".length());
ints[13] = (((0x82 ^ 0x8f)));
ints[14] = ((158 + 107 - 139 + 37 ^ (0x6a ^ 0x43) << " ".length() << " ".length()) << " ".length());
ints[15] = (((0x24 ^ 0x2b)));
ints[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
ints[17] = ((0x41 ^ 0x26) ^ (0xfe ^ 0xc5) << " ".length());
ints[18] = (0xf0 ^ 0x95 ^ (0x32 ^ 0x29) << (" ".length() << " ".length())) << " ".length();
ints[19] = ((0x11 ^ 2));
ints[20] = ((119 + 80 - 111 + 81 ^ (0xeb ^ 0xc0) << " ".length() << " ".length()) << " ".length() << " ".length());
ints[21] = (((0x3a ^ 0x57) ^ (0x87 ^ 0x88) << "   ".length()));
}
}
