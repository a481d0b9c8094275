/*
 * Draws a draggable panel showing a target's name, health bar, rounded health and skin face. The
 * target is KillAura's optimal target while that module is enabled, or the local player whenever
 * the chat screen is open, so the panel can be previewed and placed. Dragging is a three-step
 * cycle that only works inside chat. A click on the panel stores the cursor's offset from the
 * anchor. Draw-screen events then move the anchor while keeping that offset, and a release ends
 * the drag. onEnable centres the anchor, and the static block decodes the single label string the
 * same way as in other modules.
 */
package sigma.evicted.module.impl.visuals;

import io.github.nevalackin.homoBus.Listener;
import io.github.nevalackin.homoBus.annotations.EventLink;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiChat;
import net.minecraft.client.gui.GuiPlayerTabOverlay;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

import org.lwjgl.opengl.GL11;

import sigma.evicted.Evicted;
import sigma.evicted.event.impl.MouseClickedEvent;
import sigma.evicted.event.impl.MouseReleasedEvent;
import sigma.evicted.event.impl.render.overlay.DrawGUIScreenEvent;
import sigma.evicted.event.impl.render.overlay.Render2DEvent;
import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;
import sigma.evicted.module.impl.combat.KillAura;
import sigma.evicted.utils.MouseUtils;
import sigma.evicted.utils.Wrapper;
import sigma.evicted.utils.render.RenderingUtils;

@ModuleInfo(label = "TargetHUD", category = ModuleCategory.VISUALS)
public class TargetHUD extends Module {
    /**
     * Anchor of the panel. The outer box spans x+10 to x+127 and y-20 to y+21.
     */
    private double x;
    /**
     * Filled length of the health bar, recomputed every frame.
     */
    private double width;
    @EventLink
    private final Listener<MouseClickedEvent> onClick;
    private boolean dragging;
    /**
     * Uniform GL scale applied to the whole panel. Only onEnable and the idle branch of the render
     * listener set it, both to 1.0.
     */
    private double current;
    /**
     * The cursor's offset from the anchor at drag start, so the panel does not jump under the
     * cursor.
     */
    private double dragX;
    private double dragY;
    @EventLink
    private final Listener<MouseReleasedEvent> onRelease;
    @EventLink
    private final Listener<DrawGUIScreenEvent> onDraw;
    @EventLink
    private final Listener<Render2DEvent> onRender;
    private double y;
    private static String[] encodedParts;
    private static int[] constants;
    private static String[] decodedStrings;
    
    @Override
    public void onDisable() {
        super.onDisable();
    }
    
    public TargetHUD() {
        // The hit test uses the same rectangle as the outer rounded box in onRender, so only
        // clicks on the visible panel start a drag.
        this.onClick = event -> {
            if (!(this.mc.currentScreen instanceof GuiChat)) {
                return;
            }
            else {
                if (MouseUtils.isInside(event.getMouseX(), event.getMouseY(), this.x + 10.0, this.y - 20.0, 117.0, 41.0)) {
                    if (event.getMouseButton() == constants[0]) {
                        this.dragging = (constants[1] != 0);
                        this.dragX = event.getMouseX() - this.x;
                        this.dragY = event.getMouseY() - this.y;
                    }
                    return;
                }
                else {
                    return;
                }
            }
        };
        this.onRelease = event -> {
            // The release must use the same button value, constants[0], that starts the drag.
            if (this.mc.currentScreen instanceof GuiChat && event.getState() == constants[0]) {
                this.dragging = (constants[0] != 0);
            }
            else {
                return;
            }
        };
        // Fires during GUI screen drawing, so the anchor follows the cursor only while chat is
        // open.
        this.onDraw = event -> {
            if (this.mc.currentScreen instanceof GuiChat && this.dragging) {
                this.x = event.getMouseX() - this.dragX;
                this.y = event.getMouseY() - this.dragY;
            }
            else {
                return;
            }
        };
        // This reads as (target present and KillAura enabled) or chat open; in chat the local
        // player is shown even with no target.
        this.onRender = event -> {
            final KillAura aura = Evicted.getInstance().getModuleManager().getModule(KillAura.class);
            if (aura.getOptimalTarget() != null && aura.isEnabled() || this.mc.currentScreen instanceof GuiChat) {
                final EntityLivingBase entity = (this.mc.currentScreen instanceof GuiChat) ? this.mc.thePlayer : aura.getOptimalTarget();
                float hp = 20.0f;
                if (entity instanceof EntityPlayer) {
                    hp = Wrapper.getMushHealth((EntityPlayer)entity);
                }
                else {
                    hp = entity.getHealth();
                }
                // Example: hp 10 of max 20 gives 0.5 × 109.8 = 54.9. If hp exceeds max health, the
                // fill is capped at 111, the track's width.
                this.width = Math.min(111.0, hp / entity.getMaxHealth() * 109.8);
                // Push and pop wrap the scaling so that it does not leak into later HUD drawing.
                GL11.glPushMatrix();
                GL11.glScaled(this.current, this.current, this.current);
                // Layers are drawn back to front: outer box, translucent inner box, grey 111-wide
                // track, then the cyan fill.
                RenderingUtils.drawRoundedRect(this.x + 10.0, this.y - 20.0, 117.0, 41.0, 4.0, new Color(constants[2], constants[2], constants[2]));
                RenderingUtils.drawRoundedRect(this.x + 13.0, this.y - 18.0, 111.0, 32.0, 4.0, new Color(constants[1], constants[1], constants[1], constants[3]));
                RenderingUtils.drawRoundedRect(this.x + 13.0, this.y + 16.0, 111.0, 2.0, 0.4, new Color(constants[4], constants[4], constants[4]));
                RenderingUtils.drawRoundedRect(this.x + 13.0, this.y + 16.0, this.width, 2.0, 0.4, Color.cyan);
                this.mc.fontRendererObj.drawString(entity.getName(), (float)(this.x + 53.0), (float)(this.y - 14.0), constants[5]);
                // Health is capped at 20 and rounded, so hp 13.6 shows as 14.
                this.mc.fontRendererObj.drawString(decodedStrings[constants[0]] + Math.round(Math.min(20.0f, hp)), (float)(this.x + 53.0), (float)this.y, constants[5]);
                // The tab list is searched for the entry whose UUID resolves to the shown entity,
                // to get its skin. The loop has no break, so every matching entry draws.
                final List<NetworkPlayerInfo> playerInfos = GuiPlayerTabOverlay.field_175252_a.sortedCopy(this.mc.thePlayer.sendQueue.getPlayerInfoMap());
                for (final NetworkPlayerInfo networkPlayerInfo : playerInfos) {
                    if (this.mc.theWorld.getPlayerEntityByUUID(networkPlayerInfo.getGameProfile().getId()) == entity) {
                        GlStateManager.enableCull();
                        this.mc.getTextureManager().bindTexture(networkPlayerInfo.getLocationSkin());
                        // Samples the skin texture from texel 8,8, the face area, into a small
                        // square beside the name.
                        Gui.drawScaledCustomSizeModalRect((int)this.x + constants[6], (int)this.y - constants[7], 8.0f, 8.0f, constants[8], constants[8], constants[9], constants[9], 64.0f, 66.0f);
                    }
                }
                GL11.glPopMatrix();
            }
            else {
                // Resets the scale while nothing is shown.
                this.current = 1.0;
            }
        };
    }
    
    /**
     * Centres the anchor on the scaled screen. A scaled width of 480 gives x 240.
     */
    @Override
    public void onEnable() {
        super.onEnable();
        this.current = 1.0;
        this.x = RenderingUtils.getScaledResolution().getScaledWidth() / 2.0;
        this.y = RenderingUtils.getScaledResolution().getScaledHeight() / 2.0;
    }
    
    /**
     * Only one string is decoded, and it is used as the prefix for the health text.
     */
    private static void initStrings() {
        decodedStrings = new String[constants[1]];
        decodedStrings[constants[0]] = decryptXor(encodedParts[constants[0]], encodedParts[constants[1]]);
        encodedParts = null;
    }
    
    /**
     * Base64-decodes the input, then XORs each char with the key, which cycles by position modulo
     * the key length. An empty key throws ArithmeticException.
     */
    private static String decryptXor(final String toSolve, final String xor) {
        final String s = new String(Base64.getDecoder().decode(toSolve.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] charArray = xor.toCharArray();
        int n = constants[0];
        final char[] charArray2 = s.toCharArray();
        for (int length = charArray2.length, i = constants[0]; i < length; ++i) {
            final char c = charArray2[i];
            builder.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
        }
        return builder.toString();
    }
    
    /**
     * Fills 10 entries with no dependencies. constants[5] is -1, the text colour with all bits
     * set.
     */
    private static void initConstants() {
        (constants = new int[10])[0] = ((0x26 ^ 0x7) << " ".length() ^ (0x2F ^ 0x70)) << " ".length() & (((0x26 ^ 0x9) << " ".length() ^ (0x6D ^ 0x2E)) << " ".length() ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = (37 + 5 - 10 + 151 ^ (0xE ^ 0x57) << " ".length()) << "   ".length();
        constants[3] = (0x39 ^ 0x1A) << (" ".length() << " ".length());
        constants[4] = (0x2A ^ 0x65) << " ".length() ^ 116 + 128 - 148 + 39;
        constants[5] = -" ".length();
        constants[6] = (0xC6 ^ 0xC3) << (0x74 ^ 0x71) ^ 69 + 73 - 37 + 72;
        constants[7] = 0xCC ^ 0xC3;
        constants[8] = " ".length() << "   ".length();
        constants[9] = (0xA3 ^ 0xAE) << " ".length();
    }
    
    static {
        // initConstants must come first, because both later steps index through constants.
        initConstants();
        loadEncodedParts();
        initStrings();
    }
    
    // The encoded string table is packed into the source file name between the marker characters.
    private static void loadEncodedParts() {
        // As in other modules, a missing marker makes substring throw and fails class
        // initialization.
        final String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        encodedParts = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
    }
}
