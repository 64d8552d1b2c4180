// Stand-in for Forge's FMLServerStoppedEvent (stubs/, never in the mod jar).
package net.minecraftforge.fml.common.event;

public class FMLServerStoppedEvent {
}
