// Stand-in for Forge's FMLInitializationEvent (stubs/, never in the mod jar); the stand-in game is a client.
package net.minecraftforge.fml.common.event;

import net.minecraftforge.fml.relauncher.Side;

public class FMLInitializationEvent {
    public Side getSide() {
        // A fixed value; Forge's event reports the side the game is actually running on.
        return Side.CLIENT;
    }
}
