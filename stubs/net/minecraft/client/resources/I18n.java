// Stand-in for the Minecraft 1.8 host's translations (the host is not rebuilt); see README.
// The current language's texts are a map of key to format; a missing key reads as itself.
package net.minecraft.client.resources;

import java.util.HashMap;
import java.util.Map;

public class I18n {
    private static final Map<String, String> properties = new HashMap<>();

    public static String format(String key, Object... args) {
        // A format that does not fit its arguments throws here; the host's catches that and
        // returns "Format error: " followed by the text.
        return String.format(properties.getOrDefault(key, key), args);
    }

    public static Map<String, String> getLocaleProperties() {
        return properties;
    }
}
