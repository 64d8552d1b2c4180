// Stand-in for Forge's IResourceType (stubs/, never in the mod jar).
package net.minecraftforge.client.resource;

public interface IResourceType {
}
