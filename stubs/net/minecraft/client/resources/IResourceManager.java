// Stand-in for Minecraft 1.12.2's IResourceManager (stubs/, never in the mod jar).
package net.minecraft.client.resources;

/**
 * Empty here; Minecraft's declares getResource and related lookups.
 */
public interface IResourceManager {
}
