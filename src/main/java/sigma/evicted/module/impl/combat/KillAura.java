package sigma.evicted.module.impl.combat;

import io.github.nevalackin.homoBus.Listener;
import io.github.nevalackin.homoBus.annotations.EventLink;

import java.util.Comparator;

import net.minecraft.entity.EntityLivingBase;

import sigma.evicted.event.impl.player.UpdatePositionEvent;
import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;
import sigma.evicted.property.impl.DoubleProperty;

@ModuleInfo(label = "KillAura", category = ModuleCategory.COMBAT)
public class KillAura extends Module {
    public static EntityLivingBase target;

    private final DoubleProperty aps = new DoubleProperty("APS", 10.0D, 1.0D, 20.0D, 1.0D);
    private final DoubleProperty range = new DoubleProperty("Range", 4.0D, 3.0D, 6.0D, 0.1D);

    @EventLink
    private final Listener<UpdatePositionEvent> onUpdate = event -> {
        if (event.isPre()) target = getOptimalTarget();
    };

    public double getAps() {
        return aps.getValue();
    }

    /**
     * The nearest living player other than this one within range, or null.
     */
    public EntityLivingBase getOptimalTarget() {
        return mc.theWorld.playerEntities.stream()
                .filter(player -> player != mc.thePlayer && player.isEntityAlive() && mc.thePlayer.getDistanceToEntity(player) <= range.getValue())
                .min(Comparator.comparingDouble(player -> mc.thePlayer.getDistanceToEntity(player)))
                .orElse(null);
    }

    @Override
    public void onDisable() {
        target = null;
    }
}
