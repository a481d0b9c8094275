/*
 * Lets expressions read boolean states of the current player by name. Each constant carries the
 * name that expression text uses. eval reads Minecraft.getMinecraft().thePlayer on every call, so
 * nothing is cached, and it gives false when there is no player. The choice of state goes through
 * switchMap, a table from ordinal to case label that the static block fills once. The case numbers
 * in eval must therefore line up with the values that intConstants puts into that table.
 */
package net.elravan.shaders.uniform;

import net.elravan.expr.ExpressionType;
import net.elravan.expr.IExpressionBool;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;

/**
 * States of the player that expressions can name. Each case of eval is the number
 * switchMap gives the constant.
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

    /**
     * The name that expression text uses. Each one is the constant's identifier in lower case.
     */
    private final String name;

    ShaderParameterBool(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public ExpressionType getExpressionType() {
        // Always BOOL, so any constant can be handled as an IExpressionBool.
        return ExpressionType.BOOL;
    }

    @Override
    public boolean eval() {
        // The player is read fresh on each call rather than stored, so each evaluation sees the
        // current player, or null.
        EntityLivingBase entity = Minecraft.getMinecraft().thePlayer;
        if (entity == null) return false;
        // Dispatch goes through switchMap instead of the constant itself. A slot holding 0, or any
        // label outside 1 to 13, falls to default and yields false.
        switch (switchMap[ordinal()]) {
            case 1: return entity.isEntityAlive();
            case 2: return entity.isBurning();
            case 3: return entity.isChild();
            // This state is derived rather than read from a method: it is true while hurtTime is
            // positive.
            case 4: return entity.hurtTime > 0;
            case 5: return entity.isInLava();
            case 6: return entity.isInWater();
            case 7: return entity.isInvisible();
            case 8: return entity.onGround;
            // True when some entity rides this one, the inverse relation of isRiding below.
            case 9: return entity.riddenByEntity != null;
            case 10: return entity.isRiding();
            case 11: return entity.isSneaking();
            case 12: return entity.isSprinting();
            case 13: return entity.isWet();
            default: return false;
        }
    }

    /**
     * Indexed by ordinal. Slots for constants not set below stay 0, which matches no case label,
     * since the labels assigned here start at 1.
     */
    static final int[] switchMap;
    /**
     * Used only by the static block. initIntConstants must fill it before any slot of the table is
     * assigned.
     */
    private static int[] intConstants;

    static {
        // This call must come before the table assignments, which index intConstants; otherwise
        // they would read a null array.
        initIntConstants();
        // The table is sized from values() at class initialization, so every ordinal present at run
        // time has a slot.
        switchMap = new int[ShaderParameterBool.values().length];

        // Each assignment is guarded on its own. If a constant is absent at run time,
        // NoSuchFieldError is swallowed, only that slot stays 0, and the rest are still filled.
        try {
            switchMap[ShaderParameterBool.IS_ALIVE.ordinal()] = intConstants[0];
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[ShaderParameterBool.IS_BURNING.ordinal()] = intConstants[1];
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[ShaderParameterBool.IS_CHILD.ordinal()] = intConstants[2];
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[ShaderParameterBool.IS_HURT.ordinal()] = intConstants[3];
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[ShaderParameterBool.IS_IN_LAVA.ordinal()] = intConstants[4];
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[ShaderParameterBool.IS_IN_WATER.ordinal()] = intConstants[5];
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[ShaderParameterBool.IS_INVISIBLE.ordinal()] = intConstants[6];
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[ShaderParameterBool.IS_ON_GROUND.ordinal()] = intConstants[7];
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[ShaderParameterBool.IS_RIDDEN.ordinal()] = intConstants[8];
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[ShaderParameterBool.IS_RIDING.ordinal()] = intConstants[9];
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[ShaderParameterBool.IS_SNEAKING.ordinal()] = intConstants[10];
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[ShaderParameterBool.IS_SPRINTING.ordinal()] = intConstants[11];
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[ShaderParameterBool.IS_WET.ordinal()] = intConstants[12];
        } catch (NoSuchFieldError e) {
        }

    }

    /**
     * Produces the case labels for switchMap, one per constant in declaration order. Entry k feeds
     * the constant whose ordinal is k.
     */
    private static void initIntConstants() {
        // Labels must be distinct and non-zero. The first ones are 1, 2, 3 and 4, in the order the
        // entries are assigned above.
        intConstants = new int[13];
        // Each entry is an int expression built from string lengths, shifts and XORs. Editing one
        // changes which case of eval its constant reaches, and two equal entries would send two
        // constants to the same case.
        intConstants[0] = " ".length();
        intConstants[1] = " ".length() << " ".length();
        intConstants[2] = "   ".length();
        intConstants[3] = " ".length() << (" ".length() << " ".length());
        intConstants[4] = 0xc6 ^ 0xc3;
        intConstants[5] = "   ".length() << " ".length();
        intConstants[6] = (0x2d ^ 0xa) << (" ".length() << " ".length()) ^ 82 + 1 - 43 + 115;
        intConstants[7] = " ".length() << "   ".length();
        intConstants[8] = 0x19 ^ 0x10;
        intConstants[9] = (0xb7 ^ 0xb2) << " ".length();
        intConstants[10] = (0x37 ^ 0xa) << " ".length() ^ (0xb3 ^ 0xc2);
        intConstants[11] = "   ".length() << (" ".length() << " ".length());
        intConstants[12] = 0x40 ^ 0x4d ^ (0x60 ^ 0x67) << (" ".length() << " ".length()) & ~((0x32 ^ 0x35) << (" ".length() << " ".length()));
    }
}
