// Stand-in for MixinBooter's IEarlyMixinLoader (stubs/, never in the mod jar).
package zone.rong.mixinbooter;

import java.util.List;

public interface IEarlyMixinLoader {
    List<String> getMixinConfigs();

    default boolean shouldMixinConfigQueue(String mixinConfig) {
        return true;
    }
}
