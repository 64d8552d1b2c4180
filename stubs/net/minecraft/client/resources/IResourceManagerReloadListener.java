// Stand-in for Minecraft 1.12.2's IResourceManagerReloadListener (stubs/, never in the mod jar).
package net.minecraft.client.resources;

public interface IResourceManagerReloadListener {
    /** onResourceManagerReload. */
    void func_110549_a(IResourceManager resourceManager);
}
