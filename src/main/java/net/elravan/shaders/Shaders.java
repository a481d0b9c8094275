/*
 * Exposes a public loaded flag and a translation lookup that falls back to a value the caller
 * gives.
 */
package net.elravan.shaders;

import java.util.Properties;

/**
 * The shader pack state the options add-on reads. This client loads no shader pack: none is
 * active and no pack translations are present.
 */
public class Shaders {
    public static boolean shaderPackLoaded = false;
    private static final Properties shaderPackResources = new Properties();

    /** The shader pack's text for key, or def when the pack has none. */
    public static String translate(String key, String def) {
        // getProperty returns def when the key is absent, and a null def comes back as null.
        return shaderPackResources.getProperty(key, def);
    }
}
