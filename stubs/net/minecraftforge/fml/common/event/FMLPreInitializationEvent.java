// Stand-in for Forge's FMLPreInitializationEvent (stubs/, never in the mod jar).
package net.minecraftforge.fml.common.event;

public class FMLPreInitializationEvent {
}
