package net.elravan.shaders.uniform;

import net.minecraft.client.Minecraft;
import net.minecraft.util.BlockPos;
import net.minecraft.world.biome.BiomeGenBase;

/**
 * Values of the biome at the player's position that expressions can name. Each case of eval is
 * the number ShaderParameterFloat$1 gives the constant.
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
        BiomeGenBase biome = mc.theWorld.getBiomeGenForCoords(new BlockPos(mc.thePlayer.posX, mc.thePlayer.posY, mc.thePlayer.posZ));
        switch (ShaderParameterFloat$1.$SwitchMap$net$optifine$shaders$uniform$ShaderParameterFloat[ordinal()]) {
            case 1: return biome.biomeID;
            case 2: return biome.temperature;
            case 3: return biome.rainfall;
            default: return 0.0F;
        }
    }
}
