/*
 * Gives one number about the biome at the player's block on each call. eval looks the biome up in
 * the client world and picks the field by the constant's case number in switchMap. The static
 * block builds switchMap once from intConstants, so initIntConstants has to run before any slot is
 * filled. Both index-name methods return null, and eval ignores both index arguments.
 */
package net.elravan.shaders.uniform;

import net.minecraft.client.Minecraft;
import net.minecraft.util.BlockPos;
import net.minecraft.world.biome.BiomeGenBase;

/**
 * Values of the biome at the player's position that expressions can name. Each case of eval is
 * the number switchMap gives the constant.
 */
public enum ShaderParameterFloat {
    BIOME("biome"),
    TEMPERATURE("temperature"),
    RAINFALL("rainfall");

    private final String name;

    ShaderParameterFloat(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** None of these takes an index. */
    public String[] getIndexNames1() {
        return null;
    }

    public String[] getIndexNames2() {
        return null;
    }

    public float eval(int index1, int index2) {
        Minecraft mc = Minecraft.getMinecraft();
        // The position is built from the player's double coordinates on every call, so theWorld
        // and thePlayer must both be set; eval only works while a world is loaded.
        BiomeGenBase biome = mc.theWorld.getBiomeGenForCoords(new BlockPos(mc.thePlayer.posX, mc.thePlayer.posY, mc.thePlayer.posZ));
        // Example: BIOME's slot holds 1, so eval returns the biome id widened to float. A slot
        // left at 0 falls through to default and gives 0.
        switch (switchMap[ordinal()]) {
            case 1: return biome.biomeID;
            case 2: return biome.temperature;
            case 3: return biome.rainfall;
            default: return 0.0F;
        }
    }

    /**
     * Indexed by ordinal(); each slot holds the case number that the switch in eval matches.
     */
    static final int[] switchMap;
    private static int[] intConstants;

    static {
        initIntConstants();
        // Slots for other constants stay 0, the no-match value. BIOME, TEMPERATURE and RAINFALL get
        // 1, 2 and 3.
        switchMap = new int[ShaderParameterFloat.values().length];

        // A constant missing at run time raises NoSuchFieldError. The error is caught, so the
        // remaining slots are still filled.
        try {
            switchMap[ShaderParameterFloat.BIOME.ordinal()] = intConstants[0];
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[ShaderParameterFloat.TEMPERATURE.ordinal()] = intConstants[1];
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[ShaderParameterFloat.RAINFALL.ordinal()] = intConstants[2];
        } catch (NoSuchFieldError e) {
        }

    }

    private static void initIntConstants() {
        intConstants = new int[3];
        intConstants[0] = " ".length();
        intConstants[1] = " ".length() << " ".length();
        intConstants[2] = "   ".length();
    }
}
