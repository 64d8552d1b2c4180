// Stand-in for Forge's EventPriority (stubs/, never in the mod jar): first to last.
package net.minecraftforge.fml.common.eventhandler;

public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
