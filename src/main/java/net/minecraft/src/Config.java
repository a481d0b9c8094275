/*
 * Static helpers with no instances. Logging goes to one log4j logger, and dbg logs at info level,
 * the same as log. The parsers fall back to a default on null or bad input, and resource lookups
 * go through the game's resource manager. The thread that first initializes the class is taken as
 * the game thread.
 */
package net.minecraft.src;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

import net.elravan.shaders.Shaders;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourcePack;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ResourceLocation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The options add-on's shared helpers: logging, parsing with defaults, array helpers, release
 * comparison and resource lookups through the game's resource manager and packs.
 */
public class Config {
    private static final Logger LOGGER = LogManager.getLogger();

    /** Set once a GL context reports them; null until then. */
    public static String openGlVersion = null;
    public static String openGlVendor = null;

    private static String newRelease = null;
    /**
     * Captured when the class is initialized, so isMinecraftThread is only right if Config is
     * first touched on the game thread.
     */
    private static Thread minecraftThread = Thread.currentThread();

    private Config() {
    }

    public static void log(String s) {
        LOGGER.info(s);
    }

    public static void dbg(String s) {
        LOGGER.info(s);
    }

    public static void warn(String s) {
        LOGGER.warn(s);
    }

    public static int parseInt(String str, int defVal) {
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42, while "4x" throws inside
            // parseInt and gives defVal.
            return str == null ? defVal : Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defVal;
        }
    }

    public static float parseFloat(String str, float defVal) {
        try {
            return str == null ? defVal : Float.parseFloat(str.trim());
        } catch (NumberFormatException e) {
            return defVal;
        }
    }

    /** Only "true" and "false", ignoring case and spaces, are read; anything else gives defVal. */
    public static boolean parseBoolean(String str, boolean defVal) {
        if (str == null) return defVal;
        String s = str.trim();
        // Example: " TRUE " gives true, "no" with defVal true gives true, and "false" gives false
        // whatever defVal is.
        return s.equalsIgnoreCase("true") || (!s.equalsIgnoreCase("false") && defVal);
    }

    public static Minecraft getMinecraft() {
        return Minecraft.getMinecraft();
    }

    public static GameSettings getGameSettings() {
        return getMinecraft().gameSettings;
    }

    public static boolean isMinecraftThread() {
        return Thread.currentThread() == minecraftThread;
    }

    public static boolean isCustomFonts() {
        return getGameSettings().ofCustomFonts;
    }

    public static boolean isShaders() {
        return Shaders.shaderPackLoaded;
    }

    public static int getAvailableProcessors() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static IResourceManager getResourceManager() {
        return getMinecraft().getResourceManager();
    }

    public static IResourcePack getDefaultResourcePack() {
        return getMinecraft().mcDefaultResourcePack;
    }

    /** The selected packs, the default pack not among them. */
    public static IResourcePack[] getResourcePacks() {
        List<IResourcePack> packs = getMinecraft().selectedResourcePacks;
        // toArray with an empty array returns a new array sized to the list.
        return packs.toArray(new IResourcePack[0]);
    }

    public static InputStream getResourceStream(IResourceManager manager, ResourceLocation location) throws IOException {
        return manager.getResource(location).getInputStream();
    }

    public static boolean hasResource(ResourceLocation location) {
        return hasResource(getResourceManager(), location);
    }

    public static boolean hasResource(IResourceManager manager, ResourceLocation location) {
        try {
            // A lookup that throws IOException counts as absent, so callers get false rather than
            // an exception.
            return manager.getResource(location) != null;
        } catch (IOException e) {
            return false;
        }
    }

    /** A number from the position and the value, the same each time for the same two. */
    public static int getRandom(BlockPos pos, int value) {
        // Each coordinate is added and rehashed in turn, so swapping x and z changes the result;
        // the output depends only on pos and value.
        int rand = intHash(value + 37) + intHash(pos.getX());
        rand = intHash(rand + pos.getZ());
        return intHash(rand + pos.getY());
    }

    private static int intHash(int x) {
        // >> binds tighter than ^, so this reads as x ^ 61 ^ (x >> 16).
        x = x ^ 61 ^ x >> 16;
        x = x + (x << 3);
        x = x ^ x >> 4;
        x = x * 668265261;
        return x ^ x >> 15;
    }

    public static float limit(float val, float min, float max) {
        // Example: limit(5, 0, 1) gives 1, and limit(-2, 0, 1) gives 0.
        return val < min ? min : Math.min(val, max);
    }

    public static String normalize(String s) {
        return s == null ? "" : s;
    }

    public static boolean equals(Object o1, Object o2) {
        // Two nulls count as equal. A null first argument against a non-null second is unequal,
        // and equals is never called on it.
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

    public static String arrayToString(Object[] arr) {
        if (arr == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arr.length; i++) {
            if (i > 0) sb.append(", ");
            // StringBuilder.append writes null as the text "null", so ["a", null] gives "a, null".
            sb.append(arr[i]);
        }
        return sb.toString();
    }

    public static Object[] addObjectToArray(Object[] arr, Object obj) {
        // The new array keeps arr's runtime component type, so a String[] comes back as a
        // String[]. Storing an obj of another type throws ArrayStoreException.
        Object[] result = (Object[]) Array.newInstance(arr.getClass().getComponentType(), arr.length + 1);
        System.arraycopy(arr, 0, result, 0, arr.length);
        result[arr.length] = obj;
        return result;
    }

    public static Object[] addObjectsToArray(Object[] arr, Object[] objs) {
        // Arrays.copyOf keeps arr's runtime type, so every element of objs must fit it, or
        // arraycopy throws ArrayStoreException.
        Object[] result = Arrays.copyOf(arr, arr.length + objs.length);
        System.arraycopy(objs, 0, result, arr.length, objs.length);
        return result;
    }

    public static String[] tokenize(String str, String delim) {
        // Runs of delimiters give no empty tokens: "a,,b" split on "," gives ["a", "b"].
        StringTokenizer tokenizer = new StringTokenizer(str, delim);
        String[] tokens = new String[tokenizer.countTokens()];
        for (int i = 0; i < tokens.length; i++) tokens[i] = tokenizer.nextToken();
        return tokens;
    }

    /**
     * Compares two release names part by part, runs of digits by their number and other runs by
     * their text: "L10" is after "L9". Negative, zero or positive as rel1 is before, the same as
     * or after rel2.
     */
    public static int compareRelease(String rel1, String rel2) {
        // Cuts at every boundary between a digit and a non-digit, so "1.12" becomes ["1", ".",
        // "12"].
        String[] parts1 = rel1.split("(?<=\\d)(?=\\D)|(?<=\\D)(?=\\d)|_");
        String[] parts2 = rel2.split("(?<=\\d)(?=\\D)|(?<=\\D)(?=\\d)|_");
        for (int i = 0; i < Math.min(parts1.length, parts2.length); i++) {
            String p1 = parts1[i], p2 = parts2[i];
            // Digit runs compare by number, so "1.12" comes after "1.9" and "010" equals "10".
            // Other pairs compare by text, where digits sort before letters.
            int cmp = p1.matches("\\d+") && p2.matches("\\d+") ? Long.compare(Long.parseLong(p1), Long.parseLong(p2)) : p1.compareTo(p2);
            if (cmp != 0) return cmp;
        }
        // When one part list is a prefix of the other, the longer one comes later: "A5" is before
        // "A5B".
        return Integer.compare(parts1.length, parts2.length);
    }

    public static void setNewRelease(String release) {
        newRelease = release;
    }

    public static String readInputStream(InputStream in) throws IOException {
        return new String(readAll(in), StandardCharsets.UTF_8);
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int len; (len = in.read(buf)) >= 0; ) out.write(buf, 0, len);
        // The stream passed in is closed here, so the caller cannot read it again after this call
        // returns.
        in.close();
        return out.toByteArray();
    }
}
