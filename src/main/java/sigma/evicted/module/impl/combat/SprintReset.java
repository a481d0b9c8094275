package sigma.evicted.module.impl.combat;

import io.github.nevalackin.homoBus.Listener;
import io.github.nevalackin.homoBus.annotations.EventLink;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.network.play.client.C02PacketUseEntity;

import sigma.evicted.event.impl.packet.PacketSendEvent;
import sigma.evicted.event.impl.world.TickEvent;
import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;

@ModuleInfo(label = "SprintReset", category = ModuleCategory.COMBAT)
public class SprintReset extends Module {

    private static int[] constants;
    
    private boolean reset;
    private int hits;

    @EventLink
    private final Listener<TickEvent> onTick;

    @EventLink
    private final Listener<PacketSendEvent> onSendPacket = packetSendEvent -> {
        if(packetSendEvent.getPacket() instanceof C02PacketUseEntity){
            C02PacketUseEntity useEntity = (C02PacketUseEntity)packetSendEvent.getPacket();

            if(useEntity.getAction() == C02PacketUseEntity.Action.ATTACK && useEntity.getEntityFromWorld(mc.theWorld) instanceof EntityLivingBase){
                EntityLivingBase target = (EntityLivingBase)useEntity.getEntityFromWorld(mc.theWorld);
                if (target == null) return;

                reset = target.hurtTime >= constants[2] ? (constants[0] & 1) != 0 : (constants[1] & 1) != 0;
                if (!reset) return;
                
                hits = constants[1];
            }
        }
    };

    public SprintReset() {
        this.onTick = tickEvent -> {
            if(!reset) return;

            if (mc.thePlayer.isSprinting() && mc.thePlayer.movementInput.moveForward > 0) {

                hits += constants[0];
                switch(hits){
                    case 2:
                        mc.thePlayer.setSprinting((constants[1] != 0));
                        return;

                    case 3:
                        break;

                    default:
                        return;
                }
                mc.thePlayer.setSprinting(constants[0] != 0);
            }
        };
    }

	private static void initConstants() {
		(constants = new int[3])[0] = " ".length();
		constants[1] = (" ".length() << " ".length() & ~(" ".length() << " ".length()));
		constants[2] = ("   ".length() << " ".length());
	}
	
	static {
		initConstants();
	}
}
