// Stand-in for Forge's Event (stubs/, never in the mod jar).
package net.minecraftforge.fml.common.eventhandler;

public class Event {
}
