// Stand-in for LaunchWrapper's IClassTransformer (stubs/, never in the mod jar).
package net.minecraft.launchwrapper;

public interface IClassTransformer {
    byte[] transform(String name, String transformedName, byte[] basicClass);
}
