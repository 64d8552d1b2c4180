// Stand-in for Minecraft 1.12.2's SPacketTimeUpdate (stubs/, never in the mod jar).
package net.minecraft.network.play.server;

import net.minecraft.network.Packet;

public class SPacketTimeUpdate implements Packet {
    /**
     * This stub drops its arguments, while Minecraft's packet stores both times and negates the
     * time of day when the cycle is off.
     */
    public SPacketTimeUpdate(long totalWorldTime, long worldTime, boolean doDaylightCycle) {
    }
}
