// Stand-in for Minecraft 1.12.2's EntityPlayerSP (stubs/, never in the mod jar).
package net.minecraft.client.entity;

import net.minecraft.entity.player.EntityPlayer;

public class EntityPlayerSP extends EntityPlayer {
    public EntityPlayerSP(String name) {
        super(null, name);
    }
}
