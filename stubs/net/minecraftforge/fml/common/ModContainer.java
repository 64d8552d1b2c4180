// Stand-in for Forge's ModContainer (stubs/, never in the mod jar).
package net.minecraftforge.fml.common;

public class ModContainer {
    final Mod mod;
    final Object instance;

    ModContainer(Mod mod, Object instance) {
        this.mod = mod;
        this.instance = instance;
    }

    public String getModId() {
        return mod.modid();
    }

    public String getName() {
        return mod.name().isEmpty() ? mod.modid() : mod.name();
    }
}
