// Stand-in for Minecraft 1.12.2's Packet (stubs/, never in the mod jar).
package net.minecraft.network;

/**
 * Empty in this stub; Minecraft's Packet is generic and declares read, write and process methods.
 */
public interface Packet {
}
