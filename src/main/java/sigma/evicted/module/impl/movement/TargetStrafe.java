package sigma.evicted.module.impl.movement;

import io.github.nevalackin.homoBus.Listener;
import io.github.nevalackin.homoBus.annotations.EventLink;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.AxisAlignedBB;

import sigma.evicted.Evicted;
import sigma.evicted.event.impl.player.UpdatePositionEvent;
import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;
import sigma.evicted.module.impl.combat.KillAura;
import sigma.evicted.utils.TimerUtil;

@ModuleInfo(label = "Target Strafe", category = ModuleCategory.COMBAT)
public final class TargetStrafe extends Module {
    public EntityLivingBase target;
    public static double dir;
    public boolean targetBlock;
    public TimerUtil time = new TimerUtil();
    private static int[] intConstants;
    static {
        initIntConstants();
        TargetStrafe.dir = 1;
    }

    private static void initIntConstants() {
        (TargetStrafe.intConstants = new int[3])[0] = ((0x66 ^ 0x6D) << (1 << 1) ^ (0xB9 ^ 0xC4)) & ("   ".length() << " ".length() ^ (0x23 ^ 0x74) ^ -" ".length());
        TargetStrafe.intConstants[1] = " ".length() << " ".length();
        TargetStrafe.intConstants[2] = " ".length();
    }

    public boolean canStrafe() {
        return (this.target != null && this.isEnabled()) ? (TargetStrafe.intConstants[2] != 0) : (TargetStrafe.intConstants[0] != 0);
    }

    @EventLink
    private final Listener<UpdatePositionEvent> onUpdate = (event -> {
        if(!Evicted.getInstance().getModuleManager().getModule(KillAura.class).isEnabled()) {
            this.target = null;
            return;
        }
        this.target = Evicted.getInstance().getModuleManager().getModule(KillAura.class).getOptimalTarget();

        if (this.target == null) return;

        if (!isBlockUnder(target)) return;

        if (!isBlockUnder(mc.thePlayer)){
            this.invertStrafe();
            time.reset();
        }

        if (this.mc.thePlayer.isCollidedHorizontally) {
            this.invertStrafe();
            time.reset();
        }

        if(canStrafe()) mc.thePlayer.movementInput.moveForward = 0.0F;
    });

    private void invertStrafe() {
        if (!this.time.hasElapsed(100L))  return;
        TargetStrafe.dir = -TargetStrafe.dir;
    }

    public static boolean isBlockUnder(final Entity entity) {
        if (entity.posY < 0.0) {
            return TargetStrafe.intConstants[0] != 0;
        }
        for (int off = TargetStrafe.intConstants[0]; off < (int)entity.posY + TargetStrafe.intConstants[1]; off += 2) {
            final AxisAlignedBB bb = entity.getEntityBoundingBox().offset(0.0, -off, 0.0);
            if (!Minecraft.getMinecraft().theWorld.getCollidingBoundingBoxes(entity, bb).isEmpty()) {
                return TargetStrafe.intConstants[2] != 0;
            }
        }
        return TargetStrafe.intConstants[0] != 0;
    }
}
