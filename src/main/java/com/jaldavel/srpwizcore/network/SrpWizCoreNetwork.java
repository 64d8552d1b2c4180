/*
 * Creates one Forge SimpleNetworkWrapper channel named "srpwizcore" that carries the dev-speed
 * packet to the client. register() must run before channel() is used, because channel() returns
 * null until then.
 */
package com.jaldavel.srpwizcore.network;

import com.jaldavel.srpwizcore.devspeed.PacketDevSpeed;

import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

public final class SrpWizCoreNetwork {

    private static SimpleNetworkWrapper channel;

    private SrpWizCoreNetwork() {
    }

    public static void register() {
        channel = NetworkRegistry.INSTANCE.newSimpleChannel("srpwizcore");
        // Discriminator 0 is handled on the client side.
        channel.registerMessage(PacketDevSpeed.Handler.class, PacketDevSpeed.class, 0, Side.CLIENT);
    }

    public static SimpleNetworkWrapper channel() {
        return channel;
    }
}
