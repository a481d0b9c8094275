package sigma.evicted.module.impl.player;

import io.github.nevalackin.homoBus.Listener;
import io.github.nevalackin.homoBus.annotations.EventLink;

import java.util.Iterator;

import net.minecraft.network.Packet;
import net.minecraft.network.play.client.C03PacketPlayer;
import net.minecraft.util.Vec3;

import sigma.evicted.Evicted;
import sigma.evicted.event.impl.player.MoveEntityEvent;
import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;
import sigma.evicted.utils.MovementUtils;
import sigma.evicted.utils.TimerUtil;

@ModuleInfo(label = "AntiVoid", category = ModuleCategory.PLAYER)
public class AntiVoid extends Module {

    private Vec3 fallbackPosition = null;

    private TimerUtil stopTimer = new TimerUtil();

    @EventLink
    private final Listener<MoveEntityEvent> onUpdate = e -> {
        Scaffold2 scaffold = Evicted.getInstance().getModuleManager().getModule(Scaffold2.class);
        Blink2 blink = Evicted.getInstance().getModuleManager().getModule(Blink2.class);

        if (!scaffold.isEnabled()) {

            if (fallbackPosition == null) {

                if (predVoid()) {
                    fallbackPosition = new Vec3(mc.thePlayer.posX, mc.thePlayer.posY, mc.thePlayer.posZ);

                    blink.setEnabled(flags[0] != 0);
                }

            } else if (MovementUtils.isOverVoid(mc.thePlayer.posX, mc.thePlayer.posY, mc.thePlayer.posZ) && !mc.thePlayer.onGround) {

                if (mc.thePlayer.fallDistance > 3) {

                    mc.thePlayer.setPosition(fallbackPosition.xCoord, fallbackPosition.yCoord, fallbackPosition.zCoord);

                    if (!(stopTimer.hasElapsed((20000))))

                        mc.thePlayer.motionZ = mc.thePlayer.motionX = 0;

                    fallbackPosition = null;


                    if (!scaffold.isEnabled())
                        synchronized (blink.blinkedPackets) {
                            for (Packet<?> p : blink.blinkedPackets) {
                                if (!(p instanceof C03PacketPlayer))
                                    mc.getNetHandler().sendPacket(p);
                            }
                            blink.blinkedPackets.clear();
                        }

                    blink.setEnabled(flags[1] != 0);
                }

            } else if (!predVoid()) {

                blink.setEnabled(flags[1] != 0);

                fallbackPosition = null;


                stopTimer.reset();
            }
        }
    };

    static {
        initFlags();
    }

    private static int[] flags;

    private static void initFlags() {

        flags = new int[2];
        flags[0] = " ".length();
        flags[1] = (0xA2 ^ 0xA5) & ~(0x55 ^ 0x52);

    }

    public boolean predVoid() {

        return MovementUtils.isOverVoid(mc.thePlayer.posX + mc.thePlayer.motionX, mc.thePlayer.posY + mc.thePlayer.motionY, mc.thePlayer.posZ + mc.thePlayer.motionZ);
    }


    public boolean predVoid(double x, double z) {

        return MovementUtils.isOverVoid(x + mc.thePlayer.motionX, mc.thePlayer.posY + mc.thePlayer.motionY, z + mc.thePlayer.motionZ);
    }
}
