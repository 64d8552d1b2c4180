/*
 * Round-trips a PacketDevSpeed carrying 25 through a Netty buffer and hands the decoded message to
 * its Handler on each side. A server-side context must leave DevSpeedState.clientMsPerTick at 0,
 * and a client-side one must set it to 25. The After method resets that shared static to 0.
 */
package com.jaldavel.srpwizcore.devspeed;

import static org.junit.Assert.assertEquals;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import org.junit.After;
import org.junit.Test;

public class PacketDevSpeedTest {
    @After
    public void restore() {
        DevSpeedState.clientMsPerTick = 0;
    }

    @Test
    public void roundTripAppliesOnClientOnly() {
        ByteBuf buf = Unpooled.buffer();
        new PacketDevSpeed(25).toBytes(buf);
        PacketDevSpeed msg = new PacketDevSpeed();
        msg.fromBytes(buf);
        PacketDevSpeed.Handler h = new PacketDevSpeed.Handler();
        h.onMessage(msg, new MessageContext(Side.SERVER));
        assertEquals(0f, DevSpeedState.clientMsPerTick, 0f);
        h.onMessage(msg, new MessageContext(Side.CLIENT));
        assertEquals(25f, DevSpeedState.clientMsPerTick, 0f);
    }
}
