// Stand-in for Minecraft 1.12.2's IReloadableResourceManager (stubs/, never in the mod jar).
package net.minecraft.client.resources;

/**
 * Lacks reloadResources, which Minecraft's interface declares.
 */
public interface IReloadableResourceManager extends IResourceManager {
    /** registerReloadListener. */
    void func_110542_a(IResourceManagerReloadListener listener);
}
