// Stand-in for Minecraft 1.12.2's SimpleReloadableResourceManager (stubs/, never in the mod jar).
package net.minecraft.client.resources;

import java.util.ArrayList;
import java.util.List;

public class SimpleReloadableResourceManager implements IReloadableResourceManager {
    private final List<IResourceManagerReloadListener> listeners = new ArrayList<IResourceManagerReloadListener>();

    @Override
    public void func_110542_a(IResourceManagerReloadListener listener) {
        // Unlike Minecraft's, this does not call the listener at once on registering.
        listeners.add(listener);
    }

    public void reload() {
        I18n.load();
        for (IResourceManagerReloadListener listener : listeners) {
            listener.func_110549_a(this);
        }
    }
}
