// Stand-in for Minecraft 1.12.2's PotionEffect (stubs/, never in the mod jar).
package net.minecraft.potion;

public class PotionEffect implements Comparable<PotionEffect> {
    private final Potion potion;
    private final int duration;
    private final int amplifier;

    public PotionEffect(Potion potion, int duration, int amplifier) {
        this.potion = potion;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /** getPotion. */
    public Potion func_188419_a() {
        return potion;
    }

    /** getDuration. */
    public int func_76459_b() {
        return duration;
    }

    /** getAmplifier. */
    public int func_76458_c() {
        return amplifier;
    }

    /** Shorter effects first, then by name. */
    @Override
    public int compareTo(PotionEffect other) {
        int byDuration = Integer.compare(duration, other.duration);
        // Minecraft breaks ties by the ambient flag and potion colour, not by registry name.
        return byDuration != 0 ? byDuration : potion.getRegistryName().compareTo(other.potion.getRegistryName());
    }
}
