// Stand-in for Minecraft 1.12.2's EntityPlayerMP (stubs/, never in the mod jar): an effect given on the server reaches the
// client's player too, as its effect packet would.
package net.minecraft.entity.player;

import net.minecraft.client.Minecraft;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;

public class EntityPlayerMP extends EntityPlayer {
    public EntityPlayerMP(World world, String name) {
        super(world, name);
    }

    @Override
    public void func_70690_d(PotionEffect effect) {
        super.func_70690_d(effect);
        Minecraft.func_71410_x().field_71439_g.func_70690_d(effect);
    }
}
