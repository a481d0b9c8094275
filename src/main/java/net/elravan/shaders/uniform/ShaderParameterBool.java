package net.elravan.shaders.uniform;

import net.elravan.expr.ExpressionType;
import net.elravan.expr.IExpressionBool;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;

/**
 * States of the player that expressions can name. Each case of eval is the number
 * ShaderParameterBool$1 gives the constant.
 */
public enum ShaderParameterBool implements IExpressionBool {
    IS_ALIVE("is_alive"),
    IS_BURNING("is_burning"),
    IS_CHILD("is_child"),
    IS_HURT("is_hurt"),
    IS_IN_LAVA("is_in_lava"),
    IS_IN_WATER("is_in_water"),
    IS_INVISIBLE("is_invisible"),
    IS_ON_GROUND("is_on_ground"),
    IS_RIDDEN("is_ridden"),
    IS_RIDING("is_riding"),
    IS_SNEAKING("is_sneaking"),
    IS_SPRINTING("is_sprinting"),
    IS_WET("is_wet");

    private final String name;

    ShaderParameterBool(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public ExpressionType getExpressionType() {
        return ExpressionType.BOOL;
    }

    @Override
    public boolean eval() {
        EntityLivingBase entity = Minecraft.getMinecraft().thePlayer;
        if (entity == null) return false;
        switch (ShaderParameterBool$1.$SwitchMap$net$optifine$shaders$uniform$ShaderParameterBool[ordinal()]) {
            case 1: return entity.isEntityAlive();
            case 2: return entity.isBurning();
            case 3: return entity.isChild();
            case 4: return entity.hurtTime > 0;
            case 5: return entity.isInLava();
            case 6: return entity.isInWater();
            case 7: return entity.isInvisible();
            case 8: return entity.onGround;
            case 9: return entity.riddenByEntity != null;
            case 10: return entity.isRiding();
            case 11: return entity.isSneaking();
            case 12: return entity.isSprinting();
            case 13: return entity.isWet();
            default: return false;
        }
    }
}
