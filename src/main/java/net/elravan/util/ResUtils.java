/*
 * Loads a properties file from the resource packs into a PropertiesOrdered, so its keys keep the
 * order they have in the file. A successful load or a read failure is logged under the caller's
 * context name.
 */
package net.elravan.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import net.minecraft.src.Config;
import net.minecraft.util.ResourceLocation;

public class ResUtils {
    /**
     * The properties file at path in the resource packs, or null when there is none or it cannot
     * be read. context names the reader in the log.
     */
    public static Properties readProperties(String path, String context) {
        ResourceLocation location = new ResourceLocation(path);
        // Checked first, so a missing file returns null quietly, with no exception and no warning.
        if (!Config.hasResource(location)) return null;
        // try-with-resources closes the stream whether loading succeeds or throws.
        try (InputStream in = Config.getResourceStream(Config.getResourceManager(), location)) {
            Properties properties = new PropertiesOrdered();
            properties.load(in);
            Config.dbg(context + ": loading " + path);
            return properties;
        } catch (IOException e) {
            Config.warn(context + ": error reading " + path);
            return null;
        }
    }
}
