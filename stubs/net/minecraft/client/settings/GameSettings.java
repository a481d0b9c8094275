// Stand-in for the Minecraft 1.8 host's settings (the host is not rebuilt); see README.
// Each option is a slider (a value from 0 to 1) or a switch with a few states (0 off, 1 on, and so
// on); saveOptions writes them as name:value lines to the options file.
package net.minecraft.client.settings;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.resources.I18n;

public class GameSettings {
    public enum Options {
        AA_LEVEL(true),
        ADVANCED_TOOLTIPS(false),
        AF_LEVEL(true),
        ALTERNATE_BLOCKS(false),
        ANAGLYPH(false),
        ANIMATED_EXPLOSION(false),
        ANIMATED_FIRE(false),
        ANIMATED_FLAME(false),
        ANIMATED_LAVA(false),
        ANIMATED_PORTAL(false),
        ANIMATED_REDSTONE(false),
        ANIMATED_SMOKE(false),
        ANIMATED_TERRAIN(false),
        ANIMATED_TEXTURES(false),
        ANIMATED_WATER(false),
        AUTOSAVE_TICKS(false),
        BETTER_GRASS(false),
        BETTER_SNOW(false),
        CHUNK_UPDATES(false),
        CHUNK_UPDATES_DYNAMIC(false),
        CLEAR_WATER(false),
        CLOUDS(false),
        CLOUD_HEIGHT(true),
        CONNECTED_TEXTURES(false),
        CUSTOM_COLORS(false),
        CUSTOM_ENTITY_MODELS(false),
        CUSTOM_FONTS(false),
        CUSTOM_GUIS(false),
        CUSTOM_ITEMS(false),
        CUSTOM_SKY(false),
        DRIPPING_WATER_LAVA(false),
        DROPPED_ITEMS(false),
        EMISSIVE_TEXTURES(false),
        ENTITY_SHADOWS(false),
        FAST_RENDER(false),
        FIREWORK_PARTICLES(false),
        FOG_FANCY(false),
        FOG_START(false),
        FULLSCREEN_MODE(false),
        HELD_ITEM_TOOLTIPS(false),
        LAGOMETER(false),
        LAZY_CHUNK_LOADING(false),
        MIPMAP_LEVELS(true),
        MIPMAP_TYPE(false),
        NATURAL_TEXTURES(false),
        PARTICLES(false),
        PORTAL_PARTICLES(false),
        POTION_PARTICLES(false),
        PROFILER(false),
        RAIN(false),
        RAIN_SPLASH(false),
        RANDOM_ENTITIES(false),
        RENDER_REGIONS(false),
        SCREENSHOT_SIZE(false),
        SHOW_CAPES(false),
        SHOW_FPS(false),
        SHOW_GL_ERRORS(false),
        SKY(false),
        SMART_ANIMATIONS(false),
        SMOOTH_BIOMES(false),
        SMOOTH_FPS(false),
        SMOOTH_WORLD(false),
        STARS(false),
        SUN_MOON(false),
        SWAMP_COLORS(false),
        TIME(false),
        TRANSLUCENT_BLOCKS(false),
        TREES(false),
        USE_FULLSCREEN(false),
        VIGNETTE(false),
        VOID_PARTICLES(false),
        WATER_PARTICLES(false),
        WEATHER(false);

        private final boolean enumFloat;

        Options(boolean enumFloat) {
            this.enumFloat = enumFloat;
        }

        public static Options getEnumOptions(int ordinal) {
            // Indexes the array, so an out-of-range ordinal throws; the host's searches the values
            // and returns null when none matches.
            return values()[ordinal];
        }

        public boolean getEnumFloat() {
            return enumFloat;
        }

        public int returnEnumOrdinal() {
            return ordinal();
        }

        public String getEnumString() {
            // Built from the name here, so AA_LEVEL gives options.aa_level; the host's enum stores
            // the key that each option is declared with.
            return "options." + name().toLowerCase();
        }
    }

    private static final int SWITCH_STATES = 2;

    public String language = "en_US";
    public boolean snooperEnabled = true;
    public boolean ofCustomFonts = true;
    private final File optionsFile;
    private final Map<Options, Float> values = new EnumMap<>(Options.class);

    /**
     * Takes the file itself and never reads it; the host's constructor takes the game folder, uses
     * options.txt in it and loads the saved values.
     */
    public GameSettings(File optionsFile) {
        this.optionsFile = optionsFile;
        resetSettings();
    }

    public void resetSettings() {
        for (Options option : Options.values()) values.put(option, option.getEnumFloat() ? 0.0F : 1.0F);
    }

    public void setOptionFloatValue(Options option, float value) {
        values.put(option, Math.max(0.0F, Math.min(1.0F, value)));
    }

    /** Steps a switch option on by the given number of states, wrapping round. */
    public void setOptionValue(Options option, int steps) {
        // Every switch wraps at two states here, so 1 stepped by 1 gives 0; the host's steps each
        // option on its own, and PARTICLES cycles through three.
        values.put(option, (float) ((values.get(option).intValue() + steps) % SWITCH_STATES));
    }

    public void setAllAnimations(boolean on) {
        for (Options option : Options.values()) {
            if (option.name().startsWith("ANIMATED_")) values.put(option, on ? 1.0F : 0.0F);
        }
    }

    /** The option's name and value as its button shows them. */
    public String getKeyBinding(Options option) {
        String name = I18n.format(option.getEnumString()) + ": ";
        float value = values.get(option);
        if (option.getEnumFloat()) return name + Math.round(value * 100.0F) + "%";
        return name + I18n.format(value != 0.0F ? "options.on" : "options.off");
    }

    public void saveOptions() {
        try (PrintWriter out = new PrintWriter(optionsFile, "UTF-8")) {
            for (Map.Entry<Options, Float> entry : values.entrySet()) out.println(entry.getKey().name() + ":" + entry.getValue());
        } catch (IOException e) {
            System.err.println("Failed to save options: " + e);
        }
    }
}
