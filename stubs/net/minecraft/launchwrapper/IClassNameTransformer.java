// Stand-in for LaunchWrapper's IClassNameTransformer (stubs/, never in the mod jar).
package net.minecraft.launchwrapper;

public interface IClassNameTransformer {
    String unmapClassName(String name);

    String remapClassName(String name);
}
