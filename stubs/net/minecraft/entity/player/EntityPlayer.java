// Stand-in for Minecraft 1.12.2's EntityPlayer (stubs/, never in the mod jar): a name, active effects, and chat shown on the console.
package net.minecraft.entity.player;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.command.ICommandSender;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public abstract class EntityPlayer implements ICommandSender {
    public final World field_70170_p;
    private final String name;
    private final Map<Potion, PotionEffect> effects = new LinkedHashMap<Potion, PotionEffect>();

    protected EntityPlayer(World world, String name) {
        this.field_70170_p = world;
        this.name = name;
    }

    @Override
    public String func_70005_c_() {
        return name;
    }

    @Override
    public void func_145747_a(ITextComponent component) {
        System.out.println("[chat] " + component.func_150260_c());
    }

    /** The player is op: every permission level. */
    @Override
    public boolean func_70003_b(int permLevel, String commandName) {
        // Always true, where Minecraft's players check their op level.
        return true;
    }

    /** getActivePotionEffects. */
    public Collection<PotionEffect> func_70651_bq() {
        return effects.values();
    }

    /** addPotionEffect. */
    public void func_70690_d(PotionEffect effect) {
        // Replaces any effect of that potion, where Minecraft combines it with the existing one.
        effects.put(effect.func_188419_a(), effect);
    }
}
