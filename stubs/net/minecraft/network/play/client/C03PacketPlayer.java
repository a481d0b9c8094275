// Stand-in for the Minecraft 1.8 host's player movement packets (the host is not rebuilt); see README.
package net.minecraft.network.play.client;

import net.minecraft.network.Packet;
import net.minecraft.network.play.INetHandlerPlayServer;

/**
 * Keeps only a public y and onGround; the host packet also holds x, z, yaw, pitch and moving and
 * rotating flags, and its constructors take them.
 */
public class C03PacketPlayer implements Packet<INetHandlerPlayServer> {
    public double y;
    public boolean onGround;

    public C03PacketPlayer(boolean onGround) {
        this.onGround = onGround;
    }

    public static class C04PacketPlayerPosition extends C03PacketPlayer {
        public C04PacketPlayerPosition(double y, boolean onGround) {
            super(onGround);
            this.y = y;
        }
    }

    public static class C05PacketPlayerLook extends C03PacketPlayer {
        public C05PacketPlayerLook(boolean onGround) {
            super(onGround);
        }
    }

    public static class C06PacketPlayerPosLook extends C03PacketPlayer {
        public C06PacketPlayerPosLook(double y, boolean onGround) {
            super(onGround);
            this.y = y;
        }
    }
}
