/*
 * Carries the server's ms-per-tick interval to clients. The server builds it with the value, and
 * the no-argument constructor serves decoding. The handler passes the value to
 * DevSpeedState.applyClient.
 */
package com.jaldavel.srpwizcore.devspeed;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;

/** Server -> client: the authoritative target interval, pushed on change and on join. */
public class PacketDevSpeed implements IMessage {

    private long msPerTick;

    public PacketDevSpeed() {}

    public PacketDevSpeed(long msPerTick) {
        this.msPerTick = msPerTick;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Must mirror toBytes: a 4-byte int. Intervals from msPerTickFor lie between 13 and 100,
        // so the cast loses nothing.
        msPerTick = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt((int) msPerTick);
    }

    public static class Handler implements IMessageHandler<PacketDevSpeed, IMessage> {
        @Override
        public IMessage onMessage(PacketDevSpeed message, MessageContext ctx) {
            // Only the client applies the value; applyClient stores 50 or any non-positive value
            // as 0, meaning vanilla.
            if (ctx.side != Side.CLIENT) {
                return null;
            }
            DevSpeedState.applyClient(message.msPerTick);
            return null;
        }
    }
}
