// Stand-in for Minecraft 1.12.2's GameRules (stubs/, never in the mod jar).
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    private final Map<String, String> rules = new HashMap<String, String>();

    public GameRules() {
        // This stub has only two rules, while Minecraft registers many more.
        rules.put("doDaylightCycle", "true");
        rules.put("doMobSpawning", "true");
    }

    /** getBoolean. */
    public boolean func_82766_b(String name) {
        return Boolean.parseBoolean(rules.get(name));
    }
}
