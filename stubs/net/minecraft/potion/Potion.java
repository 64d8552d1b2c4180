// Stand-in for Minecraft 1.12.2's Potion (stubs/, never in the mod jar).
package net.minecraft.potion;

import net.minecraft.util.ResourceLocation;

public class Potion {
    private ResourceLocation registryName;
    private String name = "";

    public Potion setRegistryName(String registryName) {
        // Unlike Forge, this stub accepts a second name without throwing and files a name with no
        // colon under minecraft rather than the active mod's id.
        this.registryName = new ResourceLocation(registryName);
        return this;
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }

    /** setPotionName. */
    public Potion func_76390_b(String name) {
        this.name = name;
        return this;
    }

    /** getName: the translation key. */
    public String func_76393_a() {
        return name;
    }

    public boolean shouldRender(PotionEffect effect) {
        return true;
    }

    public boolean shouldRenderInvText(PotionEffect effect) {
        return true;
    }

    /** getPotionDurationString: m:ss, or **:** for an endless effect. */
    public static String func_188410_a(PotionEffect effect, float durationFactor) {
        if (effect.func_76459_b() >= 32767) {
            return "**:**";
        }
        int seconds = (int) (effect.func_76459_b() * durationFactor) / 20;
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }
}
