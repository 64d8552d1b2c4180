// Stand-in for Forge's ForgeRegistries (stubs/, never in the mod jar): the potion registry, with a few vanilla effects.
package net.minecraftforge.fml.common.registry;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.potion.Potion;
import net.minecraft.util.ResourceLocation;

public class ForgeRegistries {
    public static final PotionRegistry POTIONS = new PotionRegistry();

    static {
        POTIONS.register(new Potion().setRegistryName("minecraft:speed").func_76390_b("effect.moveSpeed"));
        POTIONS.register(new Potion().setRegistryName("minecraft:regeneration").func_76390_b("effect.regeneration"));
        POTIONS.register(new Potion().setRegistryName("minecraft:poison").func_76390_b("effect.poison"));
        POTIONS.register(new Potion().setRegistryName("minecraft:night_vision").func_76390_b("effect.nightVision"));
    }

    public static class PotionRegistry {
        private final Map<ResourceLocation, Potion> entries = new LinkedHashMap<ResourceLocation, Potion>();

        public void register(Potion potion) {
            // A potion without a registry name goes in under a null key here; Forge's registry
            // rejects it.
            entries.put(potion.getRegistryName(), potion);
        }

        public Potion getValue(ResourceLocation name) {
            return entries.get(name);
        }

        public Collection<Potion> getValuesCollection() {
            return entries.values();
        }
    }
}
