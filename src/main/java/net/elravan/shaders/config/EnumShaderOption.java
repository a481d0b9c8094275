/*
 * Four shader settings, each mapped to a text key, for example options.shaders.normal_map for
 * NORMAL_MAP.
 */
package net.elravan.shaders.config;

/**
 * The shader settings shown as buttons on the shaders screen; each has the key of its text.
 */
public enum EnumShaderOption {
    ANTIALIASING,
    NORMAL_MAP,
    SPECULAR_MAP,
    OLD_LIGHTING;

    public String getResourceKey() {
        return "options.shaders." + name().toLowerCase();
    }
}
