// Stand-in for Minecraft 1.12.2's DerivedWorldInfo (stubs/, never in the mod jar): reads the parent's clocks, ignores sets.
package net.minecraft.world.storage;

import net.minecraft.world.GameRules;

public class DerivedWorldInfo extends WorldInfo {
    private final WorldInfo parent;

    public DerivedWorldInfo(WorldInfo parent) {
        this.parent = parent;
    }

    @Override
    public long func_82573_f() {
        return parent.func_82573_f();
    }

    @Override
    public void func_82572_b(long time) {
    }

    @Override
    public long func_76073_f() {
        return parent.func_76073_f();
    }

    @Override
    public void func_76068_b(long time) {
    }

    @Override
    public GameRules func_82574_x() {
        return parent.func_82574_x();
    }
}
