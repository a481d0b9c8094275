/*
 * A two-valued ShaderOption that passes its current value twice, with the fixed list false, true.
 */
package net.elravan.shaders.config;

/**
 * An on/off shader option, its values "false" and "true".
 */
public class ShaderOptionSwitch extends ShaderOption {
    public ShaderOptionSwitch(String name, String description, String value, String path) {
        super(name, description, value, new String[]{"false", "true"}, value, path);
    }

    public static boolean isTrue(String val) {
        // The comparison ignores case, so "TRUE" gives true. Null and any other text give false.
        return Boolean.valueOf(val);
    }
}
